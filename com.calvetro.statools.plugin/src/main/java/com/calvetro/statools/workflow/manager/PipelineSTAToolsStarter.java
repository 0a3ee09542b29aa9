/*
 * Sets up an experiment as the first job of a pipeline. It does this by declaring descriptors for
 * the FASTQ inputs, group labels, reference index, annotation and outputs, and then turning them
 * into job variables. Validation adds a check that each FASTQ file has a group label. The
 * generated shell step works out the reference index and FASTA paths and creates a "00_data"
 * folder under the job output folder. It then copies the submitted pipeline and project config
 * files there when they exist, and symlinks every input file into it.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.users.UserManager;
import com.calvetro.workflow.WorkflowJob;
import com.calvetro.workflow.WorkflowStartupJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashConditions;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileListVariable;

public class PipelineSTAToolsStarter extends WorkflowStartupJob {

    public static final String JOB_NAME = "Experiment configuration";
    public static String JOB_ID = "STAT_Workflow_Options";

    /**
     * The key is "INPUT_FILES", not the constant's name, so code that looks the variable up by
     * string must use that value.
     */
    public static final String INPUT_FASTQ_FILE = "INPUT_FILES";
    public static final String OUTPUT_FILES = "OUTPUT_FILES";
    public static final String INPUT_GROUP_LABLES = "INPUT_GROUPS";
    public static final String INPUT_LIBRARY_NAMES = "INPUT_LIBRARY";
    public static final String INPUT_REF_FASTA = "INPUT_REF_FASTA";
    public static final String INPUT_REF_INDEX = "INPUT_REF_INDEX";
    public static final String INPUT_REF_INDEX_CHOICE = "INPUT_REF_INDEX_CHOICE";
    public static final String INPUT_REF_INDEX_PREFIX = "INPUT_REF_INDEX_PREFIX";
    public static final String INPUT_REF_ANNOTATION = "INPUT_REF_ANNOTATION";
    public static final String OUTPUT_REF_INDEX = "OUTPUT_REF_INDEX";
    public static final String OUTPUT_REF_INDEX_FASTA = "OUTPUT_REF_INDEX_FASTA";
    public static final String INPUT_GROUPS_TO_COMPARE = "INPUT_GROUPS_TO_COMPARE";
    static final String sharedAuthor = "Example Labs";
    static final String sharedRef = "http://examplelabs.example/";
    public static String TAG_All = "all";

    public PipelineSTAToolsStarter() {
        // By default the FASTQ input is set up for paired-end files.
        this(true);
    }

    /**
     * forPairEnd is only passed to the FASTQ input format below. It can be changed later through
     * setForPE.
     */
    public PipelineSTAToolsStarter(boolean forPairEnd) {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Review and setup Configuration for a Pipelines Analysis.");

        // This is the only input marked required besides the group labels.
        VariableDescriptor varFastaQ = VariableDescriptor.createDescriptorFor(INPUT_FASTQ_FILE,
                VariableDescriptor.VariableType.FileList, VariableDescriptor.VariableRole.Input);
        varFastaQ.isRequired = true;
        varFastaQ.setVariableName("FASTQ");
        varFastaQ.addAcceptedFileFormat("FASTQ", forPairEnd, false);
        jobDesc.addVariable(varFastaQ);

        // The labels hold one group per input file, and isValid compares the two counts.
        VariableDescriptor varInputLables = VariableDescriptor.createDescriptorFor(INPUT_GROUP_LABLES,
                VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Input);
        varInputLables.isRequired = true;
        varInputLables.setVariableName("Groups");
        varInputLables.setHelpMsg("Specify sample Group/Condition for each input File");
        jobDesc.addVariable(varInputLables);

        // The reference FASTA, prefix and index folder use the Internal role, unlike the
        // user-facing Input and Option entries.
        VariableDescriptor varOption = VariableDescriptor.createDescriptorFor(INPUT_REF_FASTA,
                VariableDescriptor.VariableType.File, VariableDescriptor.VariableRole.Internal);
        varOption.setVariableName("Reference Index Fasta file");
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        varOption = VariableDescriptor.createDescriptorFor(INPUT_REF_INDEX_PREFIX,
                VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Internal);
        varOption.setVariableName("Prefix for Reference Index");
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        varOption = VariableDescriptor.createDescriptorFor(INPUT_REF_INDEX,
                VariableDescriptor.VariableType.Folder, VariableDescriptor.VariableRole.Internal);
        varOption.setVariableName("Reference Index");
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        varOption = VariableDescriptor.createDescriptorFor(INPUT_GROUPS_TO_COMPARE,
                VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Option);
        varOption.setVariableName(INPUT_GROUPS_TO_COMPARE);
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        varOption = VariableDescriptor.createDescriptorFor(INPUT_REF_ANNOTATION,
                VariableDescriptor.VariableType.File, VariableDescriptor.VariableRole.Option);
        varOption.setVariableName("Annotation File in GTF Format");
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        varOption = VariableDescriptor.createDescriptorFor(INPUT_LIBRARY_NAMES,
                VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Internal);
        varOption.setVariableName("Libray names - output files");
        varOption.setHelpMsg("");
        jobDesc.addVariable(varOption);

        // The checkbox is declared as an Input but kept out of the GUI.
        varOption = VariableDescriptor.createDescriptorFor(INPUT_REF_INDEX_CHOICE,
                VariableDescriptor.VariableType.Checked, VariableDescriptor.VariableRole.Input);
        varOption.setVariableName("New Reference Index");
        varOption.setHelpMsg("");
        varOption.setGUIVisible(false);
        jobDesc.addVariable(varOption);

        // Both reference outputs are filled by shell assignments in
        // workflowStartupJobOnGenerateCommand, not by the user.
        VariableDescriptor outputRefIndex = VariableDescriptor.createDescriptorFor(OUTPUT_REF_INDEX,
                VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Output);
        outputRefIndex.setVariableName("Ref Index");
        jobDesc.addVariable(outputRefIndex);

        outputRefIndex = VariableDescriptor.createDescriptorFor(OUTPUT_REF_INDEX_FASTA,
                VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Output);
        outputRefIndex.setVariableName("Ref Index Fasta");
        jobDesc.addVariable(outputRefIndex);

        VariableDescriptor outputListOfAllInputFile = VariableDescriptor.createDescriptorFor(OUTPUT_FILES,
                VariableDescriptor.VariableType.FileList, VariableDescriptor.VariableRole.Output);
        outputListOfAllInputFile.setVariableName("Input Files");
        // The output list passes false, true, while the input passes forPairEnd, false.
        outputListOfAllInputFile.addAcceptedFileFormat("FASTQ", false, true);
        jobDesc.addVariable(outputListOfAllInputFile);

        VariableDescriptor outputfolderVar = WorkflowJob.createInputOutputFolderVar();
        jobDesc.addVariable(outputfolderVar);

        //finish initFrom Desc
        initJobFromDesc(jobDesc);

        // Links OUTPUT_FILES to the FASTQ input variable. It sits after initJobFromDesc so that
        // the lookup runs once the descriptors have been applied.
        addVariableMap(OUTPUT_FILES, this.getVariable(INPUT_FASTQ_FILE));
    }

    @Override
    public boolean isValid() {
        // The &= operator does not short-circuit, so the count check runs even when the base check
        // has failed. With 4 FASTQ files and 3 group labels, valid ends up false whatever the base
        // result was.
        boolean valid = super.isValid();
        valid &= validateEqualNumberOfFiles(INPUT_FASTQ_FILE, INPUT_GROUP_LABLES);
        return valid;
    }

    /**
     * The cast holds because INPUT_FASTQ_FILE is declared with the FileList type in the
     * constructor.
     */
    public void setForPE(boolean paired) {
        // The cast holds because INPUT_FASTQ_FILE is declared with the FileList type in the
        // constructor.
        FileListVariable varFiles = (FileListVariable) this.getVariable(INPUT_FASTQ_FILE);
        varFiles.setIsPairedFiles(paired);
    }

    @Override
    protected void workflowStartupJobOnGenerateCommand(StringBuilder builder) {
        //command to get the Input Index files
        builder.append(this.getVariable(OUTPUT_REF_INDEX).getBashVarName() + "=\"" + this.getVariable(INPUT_REF_INDEX).$() + "\" \n");
        // OUTPUT_REF_INDEX is first set to the index folder value. If no reference FASTA was
        // given, the FASTA path becomes the index path plus ".fa", so "/ref/hg38" gives
        // "/ref/hg38.fa". Otherwise the given FASTA is used as it is.
        builder.append(BashHelper.If(BashConditions.emptyStr(this.getVariable(INPUT_REF_FASTA)))
                .Then(BashHelper.assign(this.getVariable(OUTPUT_REF_INDEX_FASTA), this.getVariable(OUTPUT_REF_INDEX).$() + ".fa"))
                .Else(BashHelper.assign(this.getVariable(OUTPUT_REF_INDEX_FASTA), this.getVariable(INPUT_REF_FASTA))));

        //command to generatePipeLine data folder
        builder.append("pipelineFolder=\"" + this.getVariable("JOB_OUTPUT_FOLDER").$() + "/00_data\" \n");
        // pipelineFolder is JOB_OUTPUT_FOLDER/00_data. mkdir runs only when the folder is absent,
        // and it has no -p, so the output folder must already exist.
        builder.append("[ -d \"${pipelineFolder}\" ] || mkdir \"${pipelineFolder}\" \n");
        // The single ">" rewrites the README on each run instead of adding to it.
        builder.append("echo \"README :\" > \"${pipelineFolder}/README\"   \n");

        //COPY CURRENT PIPELINE FILE into the DATA FOLDER
        UserManager.RemotePathManager hostPathManager = workflowManager.getUserManager().getHostPathManager();
        // "${task_Id}" stays literal in Java. Bash expands it when the generated line runs,
        // because the path is wrapped in double quotes there.
        String userPipelineFile = hostPathManager.sanitizeFilePathWithTelda(hostPathManager.getRemoteUserSubmittedPipelinesFolder("${task_Id}.gpiw"));
        // The config file name is the PROJECT_NAME value plus ".config", so a project "trial"
        // gives "trial.config".
        String userProjectConfig = hostPathManager.sanitizeFilePathWithTelda(hostPathManager.getRemoteUserSubmittedProjectFolder(this.getVariable("PROJECT_NAME").$() + ".config"));
        // The -f test guards each copy, so an absent pipeline or config file skips that copy
        // instead of calling cp on a missing path.
        builder.append("[ -f \"" + userPipelineFile + "\" ] && cp   \"" + userPipelineFile + "\"    \"${pipelineFolder}\" \n");
        builder.append("[ -f \"" + userProjectConfig + "\" ] && cp   \"" + userProjectConfig + "\"    \"${pipelineFolder}\" \n");

        // The per-file command refers to ${_inputFile} as the current FASTQ file. Each existing
        // file is symlinked into the data folder rather than copied.
        builder.append(BashHelper.Batcher_noLog((FileListVariable) this.getVariable(INPUT_FASTQ_FILE), "", "[ -f \"${_inputFile}\" ] && ln -s \"${_inputFile}\" \"${pipelineFolder}/\" \n", "", true));
    }
}
