/*
 * Second step of the VQS pipeline: quality analysis of the MiSeq read pairs. Each sample's pairs
 * are merged with flash and the merged reads that start with the amplicon's forward primer kept.
 */
package com.calvetro.statools.jobs.vqshaplotyper;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.executer.BashHelper;

public class MISeqRAVQAPiplineJob extends ISWFJob {
    static final String SCRIPT_NAME = "gpro_vqs_quality.sh";
    public static final String JOB_ID = "QualityAnalysisPipeline";
    public static final String JOB_NAME = "Quality Analysis Pipeline";

    public MISeqRAVQAPiplineJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Merge and filter the MiSeq read pairs of each sample");
        jobDesc.setRef("Quality Analysis Pipeline");
    }

    @Override
    protected void createInputs() {
        CheckMetadataJob.createVQSInputs(jobDesc, "INPUT_AMPLES_NAME");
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
        builder.append(BashHelper.command_withTrack(getVariable("INPUT_FASTQs_FOlDER_NAME").$(),
                SCRIPT_NAME + " " + getOptionParamatersStrAs$() + " -o \"${outputFolder}\" ", "QualityAnalysis"));
        VariablesHelper.addCompressFolderCmd(builder, jobId, getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
