/*
 * Defines a workflow job that runs gpro_unifrac.R on two required inputs: a sample table from the
 * CSV helper and a tree file in TRE format. createOptions adds group and group-label string lists
 * plus the shared optional variables. generateCommand looks both inputs up by id and joins their
 * values as the first argument of the tracked call. It then appends compression of the job output
 * folder.
 */
package com.calvetro.statools.jobs.microbiota;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.CmdListMergeStrategy;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class UnifracJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_unifrac.R";
    public static final String JOB_ID = "Unifrac";
    public static final String JOB_NAME = "Unifrac";

    /**
     * Shared id for the tree input; it is used both when the descriptor is registered and when
     * generateCommand looks it up, so the two cannot drift apart.
     */
    public static final String INPUT_TRE_FILE = "INPUT_TRE_FILE";

    public UnifracJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Unifrac");
        jobDesc.setRef("Unifrac");
    }

    @Override
    protected void createInputs() {
        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();

        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");
        inVar.addSampleResources("example-unifrac.tsv", "example-unifrac.tsv");

        jobDesc.addVariable(inVar);

        // Reuses inVar for the second input; the table descriptor is already held by jobDesc, so
        // reassigning the local does not replace it.
        inVar =
                VariableDescriptor.createDescriptorFor(INPUT_TRE_FILE,
                                                       VariableDescriptor.VariableType.File,
                                                       VariableDescriptor.VariableRole.Input);
        // Marked required, so a tree must be supplied along with the table, and only TRE files are
        // accepted.
        inVar.isRequired = true;
        inVar.setVariableName("Input TRE File");
        inVar.setHelpMsg("Input TRE File");
        inVar.addAcceptedFileFormat("TRE");
        inVar.setCommandParamater("-t");
        inVar.setCommandParamater("--tree");

        inVar.addSampleResources("example-unifrac.tre", "example-unifrac.tre");
        jobDesc.addVariable(inVar);

    }

    @Override
    protected void createOutputs() {

    }

    @Override
    protected void createOptions() {
        VariableDescriptor optionVar;
        // The StringsVariableDescriptor casts below rely on createDescriptorFor returning that
        // subtype for VariableType.Strings; another type would throw a ClassCastException.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings,
                                                           VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Groups");
        optionVar.setHelpMsg("Groups");
        optionVar.setCommandParamater("-g");
        optionVar.setCommandParamaterAlt("--groups");

        ((StringsVariableDescriptor) optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor) optionVar).setCmdListMergerSep(" ");

        jobDesc.addVariable(optionVar);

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

        VariablesHelper.createAllOptional(jobDesc);

    }

    @Override
    protected void createRules() {

    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        String progName = SCRIPT_NAME + " ";
        FileVariable inFiles = (FileVariable) getVariable("INPUT_FILES");
        // Both casts require FileVariable instances under INPUT_FILES and INPUT_TRE_FILE; the tree
        // descriptor is declared with VariableType.File, which matches its cast.
        FileVariable inTree = (FileVariable) getVariable(INPUT_TRE_FILE);
        // The table and tree values are joined in that order into one first argument. The script
        // line then follows the shared pattern of options followed by the quoted output folder.
        builder.append(BashHelper.command_withTrack(inFiles.$() + inTree.$(),
                                                    progName + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ",
                                                    JOB_ID));
        // Appended last so that compression follows the script call in the generated text.
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
