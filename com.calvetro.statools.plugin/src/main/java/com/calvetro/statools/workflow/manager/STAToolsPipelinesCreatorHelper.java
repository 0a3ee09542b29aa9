/*
 * Builds the "VQS Haplotyper" workflow template. It sets an id, a name and metadata, then adds
 * three tasks: checkMetadata as the starter, followed by QualityAnalysisPipeline and
 * VQSHaplotyper. Mappings feed the metadata names from checkMetadata into both later tasks, and
 * feed the quality pipeline's output folder into VQSHaplotyper.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.shared.jobs.SharedCatalog;
import com.calvetro.workflow.WorkflowMetadata;
import com.calvetro.workflow.template.WorkflowTemplate;

public class STAToolsPipelinesCreatorHelper extends SharedCatalog {

    final static String sharedAuthor = "Example Labs";
    final static String sharedRef = "http://examplelabs.example/";

    public static WorkflowTemplate createWorkflow_VQS_pipeline() {
        // The numeric id is only used as text, so the template id becomes the string "17000000".
        int pipelineID = 17000000;
        
        WorkflowTemplate template = new WorkflowTemplate();

        template.setTemplateId(Integer.toString(pipelineID));
        template.setDefaultWorkflowName("VQS Haplotyper");

        WorkflowMetadata metaData = template.getMetadata();
        metaData.setDesc("VQS Haplotyper");
        metaData.setName("VQS Haplotyper");
        metaData.setAuthor(sharedAuthor);
        metaData.setRef(sharedRef);
        // TAG_All is not declared or statically imported here, so it is inherited from
        // SharedCatalog or one of its supertypes.
        metaData.addCategory(TAG_All);
        
        // Only checkMetadata is added as a starter task. Each task is followed by addTaskMetaInfo
        // for the same task name.
        template.addStarterTask("checkMetadata");
        addTaskMetaInfo(template, "checkMetadata");

        template.addTask("QualityAnalysisPipeline");
        addTaskMetaInfo(template, "QualityAnalysisPipeline");
        
        template.addTask("VQSHaplotyper");
        addTaskMetaInfo(template, "VQSHaplotyper");

        //tasks mapping
        template.addMapping("checkMetadata", "INPUT_FASTQs_FOlDER_NAME", "QualityAnalysisPipeline", "INPUT_FASTQs_FOlDER_NAME");

        // Each mapping names the source task and variable, then the target task and variable. The
        // names are used exactly as written, so the target spelling must match the receiving
        // task's variable.
        template.addMapping("checkMetadata", "INPUT_PRIMERS_NAME", "QualityAnalysisPipeline", "INPUT_PRIMERS_NAME");
        template.addMapping("checkMetadata", "INPUT_SAMPLES_NAME", "QualityAnalysisPipeline", "INPUT_AMPLES_NAME");
        template.addMapping("checkMetadata", "INPUT_AMPLICONREFSEQS_NAME", "QualityAnalysisPipeline", "INPUT_AMPLICONREFSEQS_NAME");
        
        // VQSHaplotyper takes the same three metadata names straight from checkMetadata, not
        // through QualityAnalysisPipeline.
        template.addMapping("checkMetadata", "INPUT_PRIMERS_NAME", "VQSHaplotyper", "INPUT_PRIMERS_NAME");
        template.addMapping("checkMetadata", "INPUT_SAMPLES_NAME", "VQSHaplotyper", "INPUT_AMPLES_NAME");
        template.addMapping("checkMetadata", "INPUT_AMPLICONREFSEQS_NAME", "VQSHaplotyper", "INPUT_AMPLICONREFSEQS_NAME");
        
        // This is the only mapping from QualityAnalysisPipeline to VQSHaplotyper: the quality
        // job's output folder becomes VQSHaplotyper's input folder.
        template.addMapping("QualityAnalysisPipeline", "JOB_OUTPUT_FOLDER", "VQSHaplotyper", "INPUT_FLASH_FLIT_FOlDER_NAME");
        
        return template;
    }

}
