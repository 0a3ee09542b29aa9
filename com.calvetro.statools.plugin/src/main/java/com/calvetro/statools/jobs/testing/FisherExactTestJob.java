/*
 * Describes the Fisher exact test job: one CSV input with a bundled sample file and only the
 * shared options from VariablesHelper. generateCommand emits a tracked bash call to
 * gpro_fisher_exact.R, adds the output folder flag, then appends compression of the job output
 * folder.
 */
package com.calvetro.statools.jobs.testing;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class FisherExactTestJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_fisher_exact.R";

	public static final String JOB_ID = "FisherExactTest";
	public static final String JOB_NAME = "Fisher Exact Test";

	public FisherExactTestJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("Fisher Exact Test");
		jobDesc.setRef("Fisher Exact Test");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-fisher_exact.csv",
				"example-fisher_exact.csv");
		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		// No job-specific options are declared; only the shared helper options are added.
		VariablesHelper.createAllOptional(jobDesc);
	}

	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		// Relies on INPUT_FILES resolving to a FileVariable; another type throws
		// ClassCastException here, and null fails at inVar.$() below.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// The ${outputFolder} text is passed on literally, since Java does not expand it.
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				JOB_ID));

		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
