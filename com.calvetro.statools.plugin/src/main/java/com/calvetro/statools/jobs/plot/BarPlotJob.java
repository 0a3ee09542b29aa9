/*
 * Defines a workflow job that draws bar plots from a CSV file by calling an R script. The
 * constructor sets the job id and name. The create methods add one input file variable and a set
 * of command options to the shared jobDesc. generateCommand later reads those variables back to
 * build a tracked shell command that runs the script into the output folder and then compresses
 * that folder.
 */
package com.calvetro.statools.jobs.plot;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.CmdListMergeStrategy;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableRole;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableType;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class BarPlotJob extends ISWFJob {

	/**
	 * Script name that starts the generated command; generateCommand adds a space after it so it
	 * stays separate from the first option.
	 */
	static final String SCRIPT_NAME = "gpro_barplot.R";

	/**
	 * Used both as the id given to the superclass constructor and as the tracking id in
	 * generateCommand, so a change here affects both.
	 */
	public final static String JOB_ID ="BarPlot";
	public final static String JOB_NAME ="Bar Plot";

	public BarPlotJob() {
		super(JOB_ID,JOB_NAME);

		jobDesc.setDesc("Bar Plot");
		jobDesc.setRef("Bar Plot");
	}

	@Override
	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");

		inVar.addSampleResources("example-barplot.csv","example-barplot.csv");

		jobDesc.addVariable(inVar);
	}

	@Override
	protected void createOutputs() {

	}

	@Override
	protected void createOptions() {
		VariableDescriptor optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Title");
		optionVar.setHelpMsg("Barplot Title");
		optionVar.setCommandParamater("--title");
		jobDesc.addVariable(optionVar);

		// The default is set below to index 0, the first entry added, so Individual is chosen
		// unless the user picks Grouped.
		SelectionListVariableDescriptor optionList =  VariableDescriptor.SelectionList("auto", VariableRole.Option);
		optionList.setVariableName("Type");
		optionList.setHelpMsg("Bar plot type.");
		optionList.setCommandParamater("--type");
		optionList.addOptionValue("Individual","individual","A plot for each data.");
		optionList.addOptionValue("Grouped","grouped","A sigle plot for all the data.");
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);

		// Reuses optionVar for a list-valued option. The casts below assume createDescriptorFor
		// returns a StringsVariableDescriptor for VariableType.Strings; any other type would throw
		// ClassCastException. The list uses the Once merge strategy with a single space as
		// separator.
		optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.Strings, VariableRole.Option);
		optionVar.setVariableName("Rows to plot");
		optionVar.setHelpMsg("Specify which rows want to plot");
		optionVar.setCommandParamater("--rows");
		((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
		((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
		jobDesc.addVariable(optionVar);

		// Start and end of the row range are two separate Int options; nothing in this class
		// checks that start is not greater than end, and createRules adds no rule linking them.
		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableType.Int, VariableRole.Option);
		optionVar.setVariableName("Rows Range Start");
		optionVar.setHelpMsg("Specify which start of the range of rows want to plot.");
		optionVar.setCommandParamater("--rows_range_start");
		jobDesc.addVariable(optionVar);

		optionVar = VariableDescriptor.createDescriptorFor("auto", VariableType.Int, VariableRole.Option);
		optionVar.setVariableName("Rows Range End");
		optionVar.setHelpMsg("Specify which end of the range of rows want to plot.");
		optionVar.setCommandParamater("--rows_range_end");
		jobDesc.addVariable(optionVar);

		optionList =  VariableDescriptor.SelectionList("auto", VariableRole.Option);
		optionList.setVariableName("Legend position");
		optionList.setHelpMsg("Specify the legend position.");
		optionList.setCommandParamater("--legend_position");
		optionList.addOptionValue("Topleft","topleft","Topleft");
		optionList.addOptionValue("Topright","topright","Topright");
		optionList.setDefaultIndexValue(0);
		jobDesc.addVariable(optionList);

		optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Individual Plot Color");
		optionVar.setHelpMsg("Color of the bars in the individual barplot.");
		optionVar.setCommandParamater("--individual_rows_color");
		// This is the only option given a default value in this method; the bars are red unless
		// the user sets another color.
		optionVar.setDefaultValue("red");
		jobDesc.addVariable(optionVar);


		// Called after every option above has been added, so it sees this job's full option set in
		// jobDesc.
		VariablesHelper.createAllOptional(jobDesc);

	}

	@Override
	protected void createRules() {

	}




	/**
	 * Builds one command from the script name, the option string from getOptionParamatersStrAs$(),
	 * and -o ${outputFolder}, which Java leaves as a literal placeholder.
	 * BashHelper.command_withTrack wraps it with the input file value and JOB_ID. The compress
	 * command for JOB_OUTPUT_FOLDER is appended after it, so it comes after the script run.
	 */
	@Override
	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME+" ";
		// The cast throws ClassCastException if the variable stored under INPUT_FILES is not a
		// FileVariable.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
		builder.append(BashHelper.command_withTrack(inVar.$(),progName+
				getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
		VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
