/*
 * Describes the SNK test job: one CSV input with a bundled sample file and three required
 * single-valued options, two terms and an alpha, added to jobDesc before the shared helper
 * options. generateCommand runs gpro_snk.R as a tracked bash command with those options and an
 * output folder flag, then compresses the job output folder.
 */
package com.calvetro.statools.jobs.testing;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class SNKTestJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_snk.R";

	public static final String JOB_ID = "SNKTest";
	public static final String JOB_NAME = "SNK Test";

	public SNKTestJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("SNK Test");
		jobDesc.setRef("SNK Test");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-snk.csv", "example-snk.csv");
		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 1");
		optionVar.setHelpMsg("Specify the first term");
		optionVar.setCommandParamater("--term1");
		// The required flag is set directly on the descriptor field; all three options in this job
		// set it.
		optionVar.isRequired = true;
		jobDesc.addVariable(optionVar);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 2");
		optionVar.setHelpMsg("Specify the second term");
		optionVar.setCommandParamater("--term2");
		optionVar.isRequired = true;
		jobDesc.addVariable(optionVar);

		// Alpha is declared as a String, so this class does no numeric or range check; the text
		// entered is passed to the script as it stands.
		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Alpha");
		optionVar.setHelpMsg("Specify the alpha value");
		optionVar.setCommandParamater("--alpha");
		optionVar.isRequired = true;
		jobDesc.addVariable(optionVar);

		VariablesHelper.createAllOptional(jobDesc);
	}

	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		// Relies on INPUT_FILES being a FileVariable; otherwise the cast throws
		// ClassCastException.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// The tracking label is JOB_ID, while some sibling jobs use a shorter label.
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				JOB_ID));

		// Appended last, so compression follows the script call in the generated command.
		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
