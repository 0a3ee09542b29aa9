/*
 * Describes a workflow job that summarises one CSV input with the gpro_summaries.R script. The
 * constructor sets the job identity. createInputs and createOptions register variable descriptors
 * on jobDesc. generateCommand then turns the chosen values into a tracked bash command, followed
 * by a command that compresses the job output folder.
 */
package com.calvetro.statools.jobs.stats;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class SummariesJob extends ISWFJob {
	final static String SCRIPT_NAME = "gpro_summaries.R";

	public static final String JOB_ID = "Summaries";
	public static final String JOB_NAME = "Summaries";

	public SummariesJob() {
		super(JOB_ID, JOB_NAME);
		jobDesc.setDesc("Desc here");
	}

	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");
		jobDesc.addVariable(inVar);
	}

	protected void createOutputs() {
	}

	protected void createOptions() {
		SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto",
				VariableDescriptor.VariableRole.Option);
		optionList.setVariableName("Output in Log");
		optionList.setHelpMsg("Specify if want the results in log scale and which log");
		optionList.setCommandParamater("--in_log");
		optionList.addOptionValue("NO", "no", "NO");
		optionList.addOptionValue("Log 10", "10", "Log 10");
		optionList.addOptionValue("Log e", "e", "Log e");
		// Index 0 makes "NO" the default, since it is the first option added above.
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);

		VariablesHelper.createAllOptional(jobDesc);
	}

	protected void createRules() {
	}

	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME + " ";
		// The cast needs the variable registered as INPUT_FILES to be a FileVariable, otherwise a
		// ClassCastException is thrown; a null lookup fails at inVar.$() below.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");

		// The trailing space in progName and the spaces around -o keep the script name, options
		// and output flag apart; ${outputFolder} stays literal in this Java string.
		builder.append(BashHelper.command_withTrack(inVar.$(),
				progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
				JOB_ID));

		// Appended after the script command, so in the builder the compression step comes after
		// the step that writes into the output folder.
		VariablesHelper.addCompressFolderCmd(builder, jobId,
				this.getVariable("JOB_OUTPUT_FOLDER").$());
	}
}
