/*
 * Registers a grouped bar plot job with an id, name and description. It declares no inputs,
 * outputs or rules, and createOptions only passes jobDesc to VariablesHelper.createAllOptional.
 */
package com.calvetro.statools.jobs.plot;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;

public class GroupedBarPlotJob extends ISWFJob {

	public final static String JOB_ID ="GroupedBarPlot";
	public final static String JOB_NAME ="Grouped Bar Plot";

	public GroupedBarPlotJob() {
		super(JOB_ID,JOB_NAME);

		jobDesc.setDesc("Grouped Bar Plot");
		jobDesc.setRef("Grouped Bar Plot");
	}

	@Override
	protected void createInputs() {}

	@Override
	protected void createOutputs() {}

	@Override
	protected void createOptions() {
		VariablesHelper.createAllOptional(jobDesc);

	}

	@Override
	protected void createRules() {

	}

}
