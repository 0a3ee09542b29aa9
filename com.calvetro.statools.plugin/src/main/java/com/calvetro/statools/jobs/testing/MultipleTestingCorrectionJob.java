/*
 * Describes the multiple testing correction job. It declares one CSV input with a sample file, a
 * list-valued groups option and a method selector, all added to jobDesc. generateCommand runs
 * gpro_multiple_testing_correction.R as a tracked bash command with the chosen options and an
 * output folder flag. It then appends compression of the job output folder.
 */
package com.calvetro.statools.jobs.testing;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.CmdListMergeStrategy;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class MultipleTestingCorrectionJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_multiple_testing_correction.R";

	public static final String JOB_ID = "MultipleTestingCorrection";
	public static final String JOB_NAME = "Multiple Testing Correction";

	public MultipleTestingCorrectionJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("Multiple Testing Correction");
		jobDesc.setRef("Multiple Testing Correction");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-multiple_testing_correction.txt",
				"example-multiple_testing_correction.txt");
		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		// Requesting VariableType.Strings must produce a StringsVariableDescriptor, otherwise the
		// casts below throw ClassCastException.
		VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Groups");
		optionVar.setHelpMsg("Groups");
		optionVar.setCommandParamater("-g");
		optionVar.setCommandParamaterAlt("--groups");
		((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
		((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");
		jobDesc.addVariable(optionVar);

		VariablesHelper.createAllOptional(jobDesc);

		// This selector is added after the createAllOptional call, the reverse of the order used
		// in AnovaJob and SummariesJob; keep that in mind if the position of variables within
		// jobDesc matters.
		SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto",
				VariableDescriptor.VariableRole.Option);
		optionList.setVariableName("Method");
		optionList.setHelpMsg("Specify the method.");
		optionList.setCommandParamater("--method");
		optionList.addOptionValue("FWER", "FWER", "Bonferroni correction");
		optionList.addOptionValue("FDR-BH", "FDR-BH", "Benjamini and Hochberg False Discovery Rate ");
		optionList.addOptionValue("FDR-TST", "FDR-TST", "Benjamini-Hochberg Adaptive Procedure");
		// The second argument is lowercase "qvalue" while the first is "Qvalue"; the other three
		// entries pass identical strings in both places.
		optionList.addOptionValue("Qvalue", "qvalue", "Storey Qvalue procedure");
		// Index 0 makes FWER, the first entry added, the default method.
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);
	}

	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// Options and -o are joined into one command string, and the tracked command is labelled
		// with JOB_ID.
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				JOB_ID));

		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
