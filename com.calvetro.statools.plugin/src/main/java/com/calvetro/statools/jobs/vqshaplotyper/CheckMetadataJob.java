/*
 * First step of the VQS pipeline: checks that the samples, primers and amplicon reference files
 * agree with each other and with the FASTQ files of the input folder.
 */
package com.calvetro.statools.jobs.vqshaplotyper;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.JobDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;

/**
 * Declares a VQS job whose command runs gpro_vqs_check_metadata.sh with the four shared inputs and
 * then compresses the job's output folder. Its static helpers also build the inputs of the other
 * two VQS jobs.
 */
public class CheckMetadataJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_vqs_check_metadata.sh";
    /**
     * JOB_ID is both the id given to super and the last argument of command_withTrack in
     * generateCommand.
     */
    public static final String JOB_ID = "CheckMetadata";
    public static final String JOB_NAME = "Check Metadata";

    public CheckMetadataJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Check the metadata of a VQS experiment");
        jobDesc.setRef("Check Metadata");
    }

    /** Declares the four inputs that the three VQS jobs share. */
    static void createVQSInputs(JobDescriptor jobDesc, String samplesId) {
        // Only the samples variable takes its id from the caller, so each job can give it its own
        // id: "INPUT_SAMPLES_NAME" here, "INPUT_AMPLES_NAME" in MISeqRAVQAPiplineJob. The other
        // three ids and all four switches are fixed.
        addInput(jobDesc, "INPUT_FASTQs_FOlDER_NAME", VariableDescriptor.VariableType.Folder, "FASTQ files folder", "--fastq-folder");
        addInput(jobDesc, "INPUT_PRIMERS_NAME", VariableDescriptor.VariableType.File, "Primers CSV file (amplicon,forward,reverse)", "--primers");
        addInput(jobDesc, samplesId, VariableDescriptor.VariableType.File, "Samples CSV file (sample,amplicon)", "--samples");
        addInput(jobDesc, "INPUT_AMPLICONREFSEQS_NAME", VariableDescriptor.VariableType.File, "Amplicon reference sequences FASTA", "--amplicons");
    }

    /**
     * Every input made here is required, its display name doubles as its help message, and sw is
     * the switch that carries its value on the script's command line.
     */
    static void addInput(JobDescriptor jobDesc, String id, VariableDescriptor.VariableType type, String name, String sw) {
        VariableDescriptor inVar = VariableDescriptor.createDescriptorFor(id, type, VariableDescriptor.VariableRole.Input);
        inVar.isRequired = true;
        inVar.setVariableName(name);
        inVar.setHelpMsg(name);
        inVar.setCommandParamater(sw);
        jobDesc.addVariable(inVar);
    }

    @Override
    protected void createInputs() {
        // This id must match the one generateCommand looks up with getVariable, or that lookup
        // reads a different variable.
        createVQSInputs(jobDesc, "INPUT_SAMPLES_NAME");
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
        // ${outputFolder} is a literal in the Java string, so bash expands it when the script
        // runs; the quotes keep a folder path with spaces as one argument.
        builder.append(BashHelper.command_withTrack(getVariable("INPUT_SAMPLES_NAME").$(),
                SCRIPT_NAME + " " + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ", JOB_ID));
        // This is appended after the script call, so the archive packs what the script wrote. For
        // example, jobId CheckMetadata and folder /d/out give tar -czf
        // "/d/out/../CheckMetadata.tar.gz" -C "/d/out" . followed by a move into /d/out, so the
        // archive is built outside the folder it packs.
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
