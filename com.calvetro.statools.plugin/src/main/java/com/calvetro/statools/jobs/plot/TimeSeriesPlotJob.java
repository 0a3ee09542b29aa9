/*
 * Defines a workflow job that runs an R time series script on one CSV file. It adds a CSV input
 * with a sample file and two text options, title and Y-axis label, to the shared jobDesc.
 * generateCommand reads these back into a tracked shell command writing to ${outputFolder}, then
 * appends a command that compresses the job output folder.
 */
package com.calvetro.statools.jobs.plot;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableRole;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableType;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class TimeSeriesPlotJob extends ISWFJob {

	/**
	 * Script name that starts the generated command; generateCommand adds the space that separates
	 * it from the options.
	 */
	static final String SCRIPT_NAME = "gpro_time_series.R";

	public final static String JOB_ID ="TimeSeries";
	public final static String JOB_NAME ="Time Series";

	public TimeSeriesPlotJob() {
		super(JOB_ID,JOB_NAME);

		jobDesc.setDesc("Time Series");
		jobDesc.setRef("Time Series");
	}

	@Override
	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");

		inVar.addSampleResources("example-time_series.csv","example-time_series.csv");

		jobDesc.addVariable(inVar);
	}

	@Override
	protected void createOutputs() {

	}

	@Override
	protected void createOptions() {
		VariableDescriptor optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Title");
		optionVar.setHelpMsg("Specify the plot title for the plot");
		optionVar.setCommandParamater("--title");
		jobDesc.addVariable(optionVar);
		
		// optionVar is reused for a second descriptor, and the first one is already stored in
		// jobDesc, so reassigning it does not drop the title option.
		optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Y Label");
		optionVar.setHelpMsg("Specify the label for the Y axis of the plot");
		optionVar.setCommandParamater("--ylabel");
		jobDesc.addVariable(optionVar);
		
		//add all optional variables
		VariablesHelper.createAllOptional(jobDesc);

	}

	@Override
	protected void createRules() {

	}




	/**
	 * Command order is the script name, the option string, then -o ${outputFolder}, all wrapped by
	 * command_withTrack with the input file value and JOB_ID.
	 */
	@Override
	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME+" ";
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
		builder.append(BashHelper.command_withTrack(inVar.$(),progName+getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
		// Appended after the tracked command, so compression of JOB_OUTPUT_FOLDER comes after the
		// script has run.
		VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
