/*
 * Describes the Tukey test job. It declares one CSV input with a bundled sample file, two required
 * terms, a selector choosing which of them is the reference, and a required alpha, all added to
 * jobDesc. generateCommand runs gpro_tukey.R as a tracked bash command with those options and an
 * output folder flag. It then compresses the job output folder.
 */
package com.calvetro.statools.jobs.testing;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class TukeyTestJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_tukey.R";

	public static final String JOB_ID = "TukeyTest";
	public static final String JOB_NAME = "Tukey Test";

	public TukeyTestJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("Tukey Test");
		jobDesc.setRef("Tukey Test");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-tukey.csv", "example-tukey.csv");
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
		// Both terms are marked required, as is alpha below; the reference selector is not.
		optionVar.isRequired = true;
		jobDesc.addVariable(optionVar);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 2");
		optionVar.setHelpMsg("Specify the second term");
		optionVar.setCommandParamater("--term2");
		optionVar.isRequired = true;
		jobDesc.addVariable(optionVar);

		// The values "1" and "2" point by position to Term 1 and Term 2 above, so renumbering or
		// adding terms means updating these entries too.
		SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto",
				VariableDescriptor.VariableRole.Option);
		optionList.setVariableName("Reference Term");
		optionList.setHelpMsg("Specify the reference term.");
		optionList.setCommandParamater("--reference_term");
		optionList.addOptionValue("1", "1", "First term.");
		optionList.addOptionValue("2", "2", "Second term.");
		// Index 0 makes "1", the first term, the default reference.
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		// Alpha is a String descriptor, so no numeric parsing or range check happens in this
		// class.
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
		// The cast requires INPUT_FILES to be a FileVariable, or it throws ClassCastException.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// Same command shape as the other jobs: script name, option string, then the literal -o
		// ${outputFolder}, labelled with JOB_ID.
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				JOB_ID));

		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
