/*
 * Defines a workflow job that runs gpro_diversity_indices.R on a single CSV input. createInputs
 * registers that file with an example resource, and createOptions adds only the shared optional
 * variables. generateCommand appends a tracked script call that writes to ${outputFolder},
 * followed by a command that compresses the job output folder.
 */
package com.calvetro.statools.jobs.microbiota;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class DiversityIndicesJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_diversity_indices.R";
    public static final String JOB_ID = "DiversityIndices";
    public static final String JOB_NAME = "Diversity Indices";

    public DiversityIndicesJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Diversity Indices");
        jobDesc.setRef("Diversity Indices");
    }

    @Override
    protected void createInputs() {
        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");
        inVar.addSampleResources("example-diversity-indices.csv", "example-diversity-indices.csv");
        jobDesc.addVariable(inVar);
    }

    @Override
    protected void createOutputs() {

    }

    @Override
    protected void createOptions() {


        VariablesHelper.createAllOptional(jobDesc);
    }

    @Override
    protected void createRules() {

    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        String progName = SCRIPT_NAME + " ";
        // The cast requires the variable stored under INPUT_FILES to be a FileVariable; any other
        // type throws a ClassCastException.
        FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
        builder.append(BashHelper.command_withTrack(inVar.$(),
                progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
                JOB_ID));
        // Must follow the script command so that compression comes after it in the generated
        // command text.
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
