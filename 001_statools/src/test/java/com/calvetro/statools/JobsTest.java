package com.calvetro.statools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvetro.statools.workflow.manager.STAToolsJobCatalog;
import com.calvetro.workflow.WorkflowJob;
import com.calvetro.workflow.executer.JobRunner;
import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.manager.JobsCatalog;
import com.calvetro.workflow.template.WorkflowTemplate;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JobsTest {
    static IWorkflowManager manager;

    @BeforeAll
    static void createManager() throws Exception {
        manager = JobRunner.createContext().get(IWorkflowManager.class);
    }

    WorkflowJob job(String id, String... args) {
        WorkflowJob job = manager.getJobsCatalog().createJob(id);
        JobRunner.setValues(job, null, List.of(args));
        return job;
    }

    @Test
    void toolboxHoldsFiveMenusAndTemplateIsRegistered() {
        assertEquals(5, JobsCatalog.getToolBox(STAToolsJobCatalog.SCRIPTS_PRTOCOL).getItems().size());
        WorkflowTemplate vqs = manager.getWorkflowCatalog().getTemplates().get("17000000");
        assertEquals(List.of("checkMetadata", "QualityAnalysisPipeline", "VQSHaplotyper"), vqs.getTasks());
    }

    @Test
    void heatMapBashCarriesOptionsAndRulesChooseThem() {
        WorkflowJob job = job("HeatMap", "INPUT_FILES=/d/in.csv", "--range=Quantiles", "--quantiles=0.2", "--quantiles=0.8",
                "JOB_OUTPUT_FOLDER=/d/out");
        assertTrue(job.isValid());
        String bash = job.generateBash();
        assertTrue(bash.contains("HeatMap_QUANTILES=('0.2' '0.8' )"), bash);
        assertTrue(bash.contains("gpro_heatmap.R  --input \"${HeatMap_INPUT_FILES}\" --format \"${HeatMap_FORMAT[*]}\""), bash);
        assertTrue(bash.contains("--quantiles \"${HeatMap_QUANTILES[*]}\""), bash);
        assertFalse(bash.contains("--scale"), "the Automatic rule disables --scale");
        assertFalse(bash.contains("--heatmap-range"), "the Numeric rule disables --heatmap-range");
        assertTrue(bash.contains("tar -czf"), bash);
    }

    @Test
    void missingInputAndUnknownOptionAreReportedByName() {
        WorkflowJob job = job("PCA", "--pca-by=diagonal");
        assertFalse(job.isValid());
        String messages = job.getValidationResult().toString();
        assertTrue(messages.contains("INPUT_FILES"), messages);
        assertTrue(messages.contains("diagonal"), messages);
    }

    @Test
    void testVarsJobEchoesEachSelectedValue(@TempDir Path dir) throws Exception {
        WorkflowJob job = job("com.calvetro.statools.test.TestVarsJob", "v1=a", "v1=b c", "JOB_OUTPUT_FOLDER=" + dir);
        Path script = Files.writeString(dir.resolve("t.sh"), job.generateBash());
        Process p = new ProcessBuilder("bash", script.toString()).redirectErrorStream(true).start();
        assertEquals("a\nb c\n", new String(p.getInputStream().readAllBytes()));
    }

    @Test
    void starterRefusesUnequalFileNumbers(@TempDir Path dir) throws Exception {
        int rc = JobRunner.run(manager, "17000000", dir.toFile(), List.of("INPUT_FILES=a_R1.fq", "INPUT_FILES=a_R2.fq",
                "INPUT_GROUPS=g1", "INPUT_GROUPS=g2"));
        assertEquals(2, rc);
        assertFalse(new File(dir.toFile(), "00_data").exists());
    }
}
