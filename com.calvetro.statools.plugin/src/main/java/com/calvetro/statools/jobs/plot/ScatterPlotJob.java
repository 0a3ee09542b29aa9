/*
 * Defines a workflow job that runs an R scatter plot script on one CSV file. createInputs adds the
 * input file with a sample. createOptions adds two column-name options, both marked required, to
 * the shared jobDesc. generateCommand turns these into a tracked script call writing to
 * ${outputFolder}, followed by compression of the job output folder.
 */
package com.calvetro.statools.jobs.plot;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableRole;
import com.calvetro.workflow.descriptors.VariableDescriptor.VariableType;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class ScatterPlotJob extends ISWFJob {

	static final String SCRIPT_NAME = "gpro_scatterplot.R";

	public final static String JOB_ID ="ScatterPlot";
	public final static String JOB_NAME ="Scatter Plot";

	public ScatterPlotJob() {
		super(JOB_ID,JOB_NAME);

		jobDesc.setDesc("Scatter Plot");
		jobDesc.setRef("Scatter Plot");
	}

	@Override
	protected void createInputs() {
		VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
		inVar.setCommandParamater("-i");
		inVar.setCommandParamater("--input");

		inVar.addSampleResources("example-scatterplot.csv","example-scatterplot.csv");

		jobDesc.addVariable(inVar);
	}

	@Override
	protected void createOutputs() {

	}

	@Override
	protected void createOptions() {
		VariableDescriptor optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("First Col Name");
		optionVar.setHelpMsg("Specify the first data column");
		// The required flag is set directly on the field before addVariable, so the descriptor is
		// already required when it enters jobDesc.
		optionVar.isRequired=true;
		optionVar.setCommandParamater("--first_col_name");
		jobDesc.addVariable(optionVar);
		
		optionVar =  VariableDescriptor.createDescriptorFor("auto", VariableType.String, VariableRole.Option);
		optionVar.setVariableName("Second Col Name");
		optionVar.setHelpMsg("Specify the second data column");
		optionVar.isRequired=true;
		optionVar.setCommandParamater("--second_col_name");
		jobDesc.addVariable(optionVar);
		
		//add all optional variables
		VariablesHelper.createAllOptional(jobDesc);

	}


	@Override
	protected void createRules() {
	}



	/**
	 * The trailing space on progName keeps the script name apart from the first option. -o
	 * ${outputFolder} is appended last as a literal placeholder, and the compress step follows the
	 * tracked command.
	 */
	@Override
	protected void generateCommand(StringBuilder builder) {
		String progName = SCRIPT_NAME+" ";
		// The cast throws ClassCastException if INPUT_FILES is not a FileVariable.
		FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
		builder.append(BashHelper.command_withTrack(inVar.$(),progName+getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
		VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
	}

}
