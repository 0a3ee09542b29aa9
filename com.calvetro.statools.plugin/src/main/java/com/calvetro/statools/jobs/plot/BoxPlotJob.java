/*
 * Defines a workflow job that runs an R box plot script on one CSV input file. It adds a CSV input
 * with a sample file and a title option to the shared jobDesc. generateCommand reads them back to
 * build a tracked shell command that writes to ${outputFolder} and then compresses the job output
 * folder.
 */
package com.calvetro.statools.jobs.plot;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableRole;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableType;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class BoxPlotJob extends ISWFJob {

	static final String SCRIPT_NAME = "gpro_boxplot.R";

	public final static String JOB_ID ="BoxPlot";
	public final static String JOB_NAME ="BoxPlot";

	public BoxPlotJob() {
		super(JOB_ID,JOB_NAME);

		jobDesc.setDesc("BoxPlot");
		jobDesc.setRef("BoxPlot");
	}

	@Override
	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");

		inVar.addSampleResources("example-boxplot.csv","example-boxplot.csv");

		jobDesc.addVariable(inVar);
	}

	@Override
	protected void createOutputs() {

	}

	@Override
	protected void createOptions() {
		VariableDescriptor optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Title");
		optionVar.setHelpMsg("Boxplot Title");
		optionVar.setCommandParamater("--title");
		jobDesc.addVariable(optionVar);
		
		//add all optional variables
		VariablesHelper.createAllOptional(jobDesc);

	}

	@Override
	protected void createRules() {

	}




	/**
	 * Appends two commands in this order: the tracked script run on the INPUT_FILES value, then
	 * the compression of JOB_OUTPUT_FOLDER. The compression step relies on the script having
	 * written its output first.
	 */
	@Override
	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME+" ";
		// Throws ClassCastException if INPUT_FILES does not hold a FileVariable.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
		builder.append(BashHelper.command_withTrack(inVar.$(),progName+
				getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
		VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
