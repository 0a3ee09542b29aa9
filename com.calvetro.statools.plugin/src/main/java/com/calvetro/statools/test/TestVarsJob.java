/*
 * Defines a test job with one input, a selection-list variable "v1", and writes a shell loop that
 * echoes each of its values. The outputs, options and rules hooks add nothing, so only the input
 * and the command step take part.
 */
package com.calvetro.statools.test;

import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;

public class TestVarsJob extends ISWFJob {

    public static final String JOB_ID = "testVar";
    public static final String JOB_NAME = "Test Var";

    public TestVarsJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Desc here");
    }

    @Override
    protected void createInputs() {
        VariableDescriptor var = VariableDescriptor.createDescriptorFor("v1", VariableDescriptor.VariableType.SelectionList, VariableDescriptor.VariableRole.Input);
        var.setVariableName("V1");
        var.setHelpMsg("help here");
        var.setCommandParamater("-vvv");
        var.setCommandParamaterSep("=");
        jobDesc.addVariable(var);
    }

    @Override
    protected void createOutputs() {
    }

    @Override
    protected void createOptions() {
    }

    @Override
    protected void createRules() {
    }

    @Override
    protected void generateCommand(java.lang.StringBuilder builder) {
        // The loop variable is named "v", so the body "echo $v" prints the current value on each
        // pass. $("@") passes the variable's whole value set as the list to loop over.
        builder.append(BashHelper.forEachValue("v", this.getVariable("v1").$("@"), "echo $v"));
    }
}
