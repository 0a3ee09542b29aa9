/*
 * Defines a workflow job that calls ktImportText instead of an R script, building a single
 * krona.html page in the output folder. Unlike the other jobs it registers no options and never
 * appends getOptionParamatersStrAs$(). Its command line reads its input from the
 * ${KRONA_INPUT_FILES} shell variable.
 */
package com.calvetro.statools.jobs.microbiota;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class KRONAJob extends ISWFJob {
    static final String SCRIPT_NAME = "ktImportText";
    public static final String JOB_ID = "KRONA";
    public static final String JOB_NAME = "KRONAJob";

    public KRONAJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("KRONAJob");
        jobDesc.setRef("KRONAJob");
    }

    @Override
    protected void createInputs() {

        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");
        inVar.setVariableName("Input TXT File");

        inVar.addSampleResources("example-krona.txt", "example-krona.txt");

        jobDesc.addVariable(inVar);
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
    protected void generateCommand(StringBuilder builder) {
        String progName = SCRIPT_NAME + " ";
        FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
        builder.append(BashHelper.command_withTrack(inVar.$(),
                progName + " \"${KRONA_INPUT_FILES}\"  -o \"${outputFolder}/krona.html\" ",
                "Krona"));
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
