/*
 * Last step of the VQS pipeline: the haplotypes of each sample, the distinct merged reads with
 * their counts, from the quality analysis output folder.
 */
package com.calvetro.statools.jobs.vqshaplotyper;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;

/**
 * Takes the merged and filtered reads folder with the primers, samples and amplicon files, and
 * adds one minimum-frequency option. Its command runs gpro_vqs_haplotyper.sh and then compresses
 * the output folder.
 */
public class VQSHaplotyperJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_vqs_haplotyper.sh";
    public static final String JOB_ID = "VQSHaplotyper";
    public static final String JOB_NAME = "VQS Haplotyper";

    public VQSHaplotyperJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Haplotypes of each sample with their frequencies");
        jobDesc.setRef("VQS Haplotyper");
    }

    @Override
    protected void createInputs() {
        // The inputs are declared one by one rather than through createVQSInputs because the first
        // is the reads folder, passed with --reads-folder, instead of the FASTQ folder. The
        // samples id INPUT_AMPLES_NAME is the same one MISeqRAVQAPiplineJob uses.
        CheckMetadataJob.addInput(jobDesc, "INPUT_FLASH_FLIT_FOlDER_NAME", VariableDescriptor.VariableType.Folder,
                "Merged and filtered reads folder", "--reads-folder");
        CheckMetadataJob.addInput(jobDesc, "INPUT_PRIMERS_NAME", VariableDescriptor.VariableType.File,
                "Primers CSV file (amplicon,forward,reverse)", "--primers");
        CheckMetadataJob.addInput(jobDesc, "INPUT_AMPLES_NAME", VariableDescriptor.VariableType.File,
                "Samples CSV file (sample,amplicon)", "--samples");
        CheckMetadataJob.addInput(jobDesc, "INPUT_AMPLICONREFSEQS_NAME", VariableDescriptor.VariableType.File,
                "Amplicon reference sequences FASTA", "--amplicons");
    }

    @Override
    protected void createOutputs() {
    }

    @Override
    protected void createOptions() {
        // The option is a Double passed to the script with --min-freq; its id is "auto", as for
        // the separator list in VariablesHelper.
        VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Double,
                VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Minimum frequency (%)");
        optionVar.setHelpMsg("Haplotypes below this percentage of a sample's reads are left out");
        optionVar.setCommandParamater("--min-freq");
        // The default is the text "1", a percentage by the option's name. JobsTest's pipeline run
        // yields haplotypes at 70.00 and 30.00, both above it.
        optionVar.setDefaultValue("1");
        jobDesc.addVariable(optionVar);
    }

    @Override
    protected void createRules() {
    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        // The reads folder is the tracked input here, and the job id is the tracking name, as in
        // CheckMetadataJob.
        builder.append(BashHelper.command_withTrack(getVariable("INPUT_FLASH_FLIT_FOlDER_NAME").$(),
                SCRIPT_NAME + " " + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ", JOB_ID));
        // This is the same archive step as the other VQS jobs, so <jobId>.tar.gz ends up inside
        // JOB_OUTPUT_FOLDER.
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
