/*
 * Describes the ANOVA workflow job. It declares one CSV input with a bundled sample file, a type
 * selector, list-valued group and label options, and three single-valued term options, all added
 * to jobDesc. generateCommand builds a tracked call to gpro_anova.R carrying the selected options
 * and an output folder flag, then appends compression of the job output folder. Which options
 * belong to which ANOVA type is stated only in their display names.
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

public class AnovaJob extends ISWFJob {

	final static String SCRIPT_NAME = "gpro_anova.R";

	public static final String JOB_ID = "ANOVA";
	public static final String JOB_NAME = "ANOVA: Analysis of Variance";

	public AnovaJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("ANOVA: Analysis of Variance");
		jobDesc.setRef("ANOVA: Analysis of Variance");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		inVar.addSampleResources("example-anova.txt",
				"example-anova.txt");

		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto",
				VariableDescriptor.VariableRole.Option);
		optionList.setVariableName("Type");
		optionList.setHelpMsg("Specify the ANOVA type.");
		optionList.setCommandParamater("--type");
		optionList.addOptionValue("Global", "global", "Global");
		optionList.addOptionValue("Groups", "groups", "Groups");
		optionList.addOptionValue("2-Way", "2way", "2way");
		// Index 0 selects Global, the first option added, as the default type.
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);

		// Asking for VariableType.Strings must yield a StringsVariableDescriptor, or the casts two
		// lines below throw ClassCastException.
		VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Groups (Global)");
		optionVar.setHelpMsg("Groups");
		optionVar.setCommandParamater("-g");
		optionVar.setCommandParamaterAlt("--groups");
		((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
		((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");
		jobDesc.addVariable(optionVar);

		// Reusing the local optionVar is harmless because the previous descriptor was already
		// handed to jobDesc.addVariable.
		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Groups Labels");
		optionVar.setHelpMsg("Groups Labels");
		optionVar.setCommandParamater("-n");
		optionVar.setCommandParamaterAlt("--groups-names");
		((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
		((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");
		jobDesc.addVariable(optionVar);

		// The terms are single String values, unlike the list-valued group options above, and
		// unlike the SNK and Tukey terms they are not marked required here.
		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 1 (Groups and 2-Way)");
		optionVar.setHelpMsg("Term 1 used in Anova Groups and 2-Way");
		optionVar.setCommandParamater("--term1");
		jobDesc.addVariable(optionVar);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 2 (Groups and 2-Way)");
		optionVar.setHelpMsg("Term 2 used in Anova Groups and 2-Way");
		optionVar.setCommandParamater("--term2");
		jobDesc.addVariable(optionVar);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String,
				VariableDescriptor.VariableRole.Option);
		optionVar.setVariableName("Term 3 (2-Way)");
		optionVar.setHelpMsg("Term 3 used in Anova 2-Way");
		optionVar.setCommandParamater("--term3");
		jobDesc.addVariable(optionVar);

		VariablesHelper.createAllOptional(jobDesc);
	}

	/**
	 * Left empty, so nothing in this class ties the chosen --type to the groups or terms that type
	 * needs; a Global run with terms filled in, or a 2-Way run without them, is passed straight to
	 * the script.
	 */
	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// "Anova" is the label given to the tracked command; it is a separate literal, not JOB_ID,
		// which is "ANOVA".
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				"Anova"));

		// Compression is appended after the script call, so it acts on the folder the script has
		// written.
		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
