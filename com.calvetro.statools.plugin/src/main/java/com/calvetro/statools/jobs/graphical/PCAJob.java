/*
 * Defines a workflow job that runs the gpro_pca.R script on one CSV input file. The create*
 * overrides register descriptors on the inherited jobDesc: the input file with a sample resource,
 * two string-list options for groups and their labels, and a choice between columns and rows.
 * generateCommand then reads the input back by id. It appends to the builder a tracked call of the
 * script, followed by a command that compresses the job output folder.
 */
package com.calvetro.statools.jobs.graphical;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.CmdListMergeStrategy;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class PCAJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_pca.R";
    public static final String JOB_ID = "PCA";
    public static final String JOB_NAME = "Principal Component Analysis";

    public PCAJob() {
        super(JOB_ID, JOB_NAME, true, false);
        jobDesc.setDesc("Principal Component Analysis");
        jobDesc.setRef("Principal Component Analysis");
    }

    @Override
    protected void createInputs() {
        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();

        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");

        inVar.addSampleResources("example-heatmap.csv", "example-heatmap.csv");

        jobDesc.addVariable(inVar);

    }

    @Override
    protected void createOutputs() {

    }

    @Override
    protected void createOptions() {
        VariableDescriptor optionVar;
        // The StringsVariableDescriptor casts below depend on createDescriptorFor returning that
        // subtype for VariableType.Strings; any other type would throw a ClassCastException.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings,
                                                           VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Groups");
        optionVar.setHelpMsg("Groups");
        optionVar.setCommandParamater("-g");
        optionVar.setCommandParamaterAlt("--groups");

        ((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");

        jobDesc.addVariable(optionVar);

        // Reuses optionVar for a second, separate descriptor; the first one is already held by
        // jobDesc, so reassigning the local does not remove it.
        optionVar =
                VariableDescriptor.createDescriptorFor("auto",
                                                       VariableDescriptor.VariableType.Strings,
                                                       VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Groups Labels");
        optionVar.setHelpMsg("Groups Labels");
        optionVar.setCommandParamater("-n");
        optionVar.setCommandParamaterAlt("--groups-names");

        ((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");

        jobDesc.addVariable(optionVar);

        final SelectionListVariableDescriptor optionList =
                VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Based on");
        optionList.setHelpMsg("PCA will get the data from:");
        optionList.setCommandParamater("-b");
        optionList.setCommandParamaterAlt("--pca-by");

        // Order matters here: setDefaultIndexValue(0) below picks the first entry added, so
        // Columns is the default until these two lines are swapped.
        optionList.addOptionValue("Columns", "columns", "PCA by columns");
        optionList.addOptionValue("Rows", "rows", "PCA by rows");

        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        VariablesHelper.createAllOptional(jobDesc);
    }

    @Override
    protected void createRules() {

    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        // The trailing space keeps the script name apart from the option string, so the line reads
        // roughly gpro_pca.R <options> -o "${outputFolder}". The quotes keep an output path with
        // spaces as one shell argument.
        String progName = SCRIPT_NAME + " ";
        // The cast requires the variable stored under INPUT_FILES to be a FileVariable; otherwise
        // a ClassCastException is thrown here.
        FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
        builder.append(BashHelper.command_withTrack(inVar.$(),
                                                    progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
                                                    JOB_ID));
        // Appended after the script call so that compression comes later in the generated command
        // text, after the script has written into the output folder.
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
