/*
 * Describes the chi-square test job: one CSV input with a bundled sample file and no options of
 * its own beyond the shared ones from VariablesHelper. generateCommand runs gpro_chi_square.R as a
 * tracked bash command with an output folder flag, then compresses the job output folder.
 */
package com.calvetro.statools.jobs.testing;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class ChiSquareTestJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_chi_square.R";

	public static final String JOB_ID = "ChiSquareTest";
	public static final String JOB_NAME = "Chi-Square Test";

	public ChiSquareTestJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("Chi-Square Test");
		jobDesc.setRef("Chi-Square Test");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-chi_square.csv",
				"example-chi_square.csv");
		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		// The shared helper options are the only options; this job declares none of its own.
		VariablesHelper.createAllOptional(jobDesc);
	}

	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		// The variable found as INPUT_FILES must be a FileVariable, or the cast throws
		// ClassCastException.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// The label "ChiSquare" is its own literal and differs from JOB_ID "ChiSquareTest".
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				"ChiSquare"));

		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
