/*
 * Defines a workflow job that runs gpro_venn_diagram.R over one or more delimited text files.
 * createInputs registers a required multi-file input, and createOptions adds only the shared
 * optional variables. generateCommand builds the tracked script call and then appends compression
 * of the job output folder.
 */
package com.calvetro.statools.jobs.graphical;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FilesVariable;

public class VennDiagramJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_venn_diagram.R";
    public static final String JOB_ID = "VennDiagram";
    public static final String JOB_NAME = "Venn Diagram";

    public VennDiagramJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Venn Diagram");
        jobDesc.setRef("Venn Diagram");
    }

    @Override
    protected void createInputs() {

        // Declared with VariableType.Files so the input can hold several files, in line with the
        // three sample cluster tables added below; generateCommand casts it to FilesVariable
        // accordingly.
        VariableDescriptor varReadInputFile = VariableDescriptor.createDescriptorFor("INPUT_FILES",
                VariableDescriptor.VariableType.Files, VariableDescriptor.VariableRole.Input);
        varReadInputFile.isRequired = true;
        varReadInputFile.setVariableName("Input CSV/TSV Files");
        varReadInputFile.setHelpMsg("Input CSV/TSV Files.");
        varReadInputFile.setCommandParamater("-i");
        varReadInputFile.setCommandParamater("--input");
        varReadInputFile.addAcceptedFileFormat("CSV");
        varReadInputFile.addAcceptedFileFormat("TSV");
        varReadInputFile.addAcceptedFileFormat("TXT");

        varReadInputFile.addSampleResources("ap_clusters.csv", "ap_clusters.csv");
        varReadInputFile.addSampleResources("ah_clusters.csv", "ah_clusters.csv");
        varReadInputFile.addSampleResources("as_clusters.csv", "as_clusters.csv");

        jobDesc.addVariable(varReadInputFile);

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
        // The trailing space separates the script name from the option string appended right after
        // it.
        String progName = SCRIPT_NAME + " ";
        // This FilesVariable cast must stay in step with the Files type declared in createInputs;
        // changing one without the other throws a ClassCastException.
        FilesVariable inVar = (FilesVariable) getVariable("INPUT_FILES");
        builder.append(BashHelper.command_withTrack(inVar.$(),
                progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
                JOB_ID));
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
