/*
 * Tests the STATools jobs through the workflow manager that JobRunner's context supplies. It
 * checks catalog contents, generated bash text, validation messages and the exit codes of
 * JobRunner.run, and it runs the generated scripts with bash on small data written to temporary
 * folders. The job helper turns "NAME=value" and "--switch=value" strings into values of a job
 * taken from the catalog, and runBash writes a job's script to disk and returns bash's exit code.
 * The end-to-end VQS test builds synthetic read pairs so that the expected haplotype counts are
 * known in advance.
 */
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class JobsTest {
    /**
     * One manager serves every test; createManager sets it once before any test runs.
     */
    static IWorkflowManager manager;

    @BeforeAll
    static void createManager() throws Exception {
        manager = JobRunner.createContext().get(IWorkflowManager.class);
    }

    WorkflowJob job(String id, String... args) {
        WorkflowJob job = manager.getJobsCatalog().createJob(id);
        // Each string is one value, and repeating a name, as with "v1=a" and "v1=b c" or the two
        // --quantiles below, gives that variable several values.
        JobRunner.setValues(job, null, List.of(args));
        return job;
    }

    @Test
    void toolboxHoldsFiveMenusAndTemplateIsRegistered() {
        assertEquals(5, JobsCatalog.getToolBox(STAToolsJobCatalog.SCRIPTS_PRTOCOL).getItems().size());
        // The VQS template is looked up by the id "17000000", which the JobRunner.run tests also
        // use, and its tasks must be the three VQS job ids in pipeline order.
        WorkflowTemplate vqs = manager.getWorkflowCatalog().getTemplates().get("17000000");
        assertEquals(List.of("checkMetadata", "QualityAnalysisPipeline", "VQSHaplotyper"), vqs.getTasks());
    }

    @Test
    void heatMapBashCarriesOptionsAndRulesChooseThem() {
        WorkflowJob job = job("HeatMap", "INPUT_FILES=/d/in.csv", "--range=Quantiles", "--quantiles=0.2", "--quantiles=0.8",
                "JOB_OUTPUT_FOLDER=/d/out");
        assertTrue(job.isValid());
        String bash = job.generateBash();
        // Repeated --quantiles values become a bash array named after the job id, and the script
        // call passes it as one quoted argument through "${HeatMap_QUANTILES[*]}".
        assertTrue(bash.contains("HeatMap_QUANTILES=('0.2' '0.8' )"), bash);
        assertTrue(bash.contains("gpro_heatmap.R  --input \"${HeatMap_INPUT_FILES}\" --format \"${HeatMap_FORMAT[*]}\""), bash);
        assertTrue(bash.contains("--quantiles \"${HeatMap_QUANTILES[*]}\""), bash);
        assertFalse(bash.contains("--scale"), "the Automatic rule disables --scale");
        assertFalse(bash.contains("--heatmap-range"), "the Numeric rule disables --heatmap-range");
        // tar -czf comes from VariablesHelper.addCompressFolderCmd, appended after the script
        // call.
        assertTrue(bash.contains("tar -czf"), bash);
    }

    @Test
    void missingInputAndUnknownOptionAreReportedByName() {
        // The job gets no INPUT_FILES and a --pca-by value outside its list, so validation must
        // report both, naming the variable id and the bad value.
        WorkflowJob job = job("PCA", "--pca-by=diagonal");
        assertFalse(job.isValid());
        String messages = job.getValidationResult().toString();
        assertTrue(messages.contains("INPUT_FILES"), messages);
        assertTrue(messages.contains("diagonal"), messages);
    }

    @Test
    void testVarsJobEchoesEachSelectedValue(@TempDir Path dir) throws Exception {
        // The second value holds a space, and the script must print it as the single line "b c",
        // so each value has to stay one quoted word in the generated bash.
        WorkflowJob job = job("com.calvetro.statools.test.TestVarsJob", "v1=a", "v1=b c", "JOB_OUTPUT_FOLDER=" + dir);
        Path script = Files.writeString(dir.resolve("t.sh"), job.generateBash());
        Process p = new ProcessBuilder("bash", script.toString()).redirectErrorStream(true).start();
        assertEquals("a\nb c\n", new String(p.getInputStream().readAllBytes()));
    }

    @Test
    void starterRefusesUnequalFileNumbers(@TempDir Path dir) throws Exception {
        // Two input files and two groups are given, and run must return 2 without creating the
        // 00_data folder, so the refusal comes before that folder is made.
        int rc = JobRunner.run(manager, "17000000", dir.toFile(), List.of("INPUT_FILES=a_R1.fq", "INPUT_FILES=a_R2.fq",
                "INPUT_GROUPS=g1", "INPUT_GROUPS=g2"));
        assertEquals(2, rc);
        assertFalse(new File(dir.toFile(), "00_data").exists());
    }

    @Test
    void runRefusesUnknownNamesAndArgumentsWithoutValue(@TempDir Path dir) throws Exception {
        // "--min-frq=5" is a misspelt option name and "INPUT_GROUPS" has no "=value". Each run
        // also carries a valid --min-freq=5, so the refusal comes from the bad argument alone, and
        // the error stream must quote that argument.
        for (String bad : List.of("--min-frq=5", "INPUT_GROUPS")) {
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            int rc = JobRunner.run(manager, "17000000", dir.toFile(), List.of("INPUT_FILES=a_R1.fq", "--min-freq=5", bad),
                    new PrintStream(err, true));
            assertEquals(2, rc);
            assertTrue(err.toString().contains("'" + bad + "'"), err.toString());
        }
        assertFalse(new File(dir.toFile(), "00_data").exists());
    }

    /**
     * Nine samples, three to each group g1 to g3, with four numeric columns A to D that the
     * column-name arguments below refer to.
     */
    static final String DATA = "Sample,Group,A,B,C,D\ns1,g1,10,5,3,1\ns2,g1,12,6,2,0\ns3,g1,11,7,4,2\n"
            + "s4,g2,20,3,8,5\ns5,g2,22,2,9,6\ns6,g2,19,4,7,4\ns7,g3,5,9,1,3\ns8,g3,6,10,2,2\ns9,g3,4,8,1,4\n";

    static int runBash(Path dir, WorkflowJob job) throws Exception {
        Path script = Files.writeString(dir.resolve("job.sh"), job.generateBash());
        // inheritIO sends the script's output to the test log, and waitFor returns bash's exit
        // code.
        return new ProcessBuilder("bash", script.toString()).inheritIO().start().waitFor();
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {"HeatMap|heatmap.pdf", "ClusterAnalysis|", "PCA|", "BarPlot|", "BoxPlot|", "TimeSeries|INPUT_FILES=times.csv",
            "ScatterPlot|FIRST_COL_NAME=A,SECOND_COL_NAME=B", "Summaries|", "ANOVA|", "ChiSquareTest|chi_square.csv",
            "FisherExactTest|fisher_exact.csv", "MultipleTestingCorrection|multiple_testing_correction.csv",
            "SNKTest|TERM1=A,TERM2=Group,ALPHA=0.05", "TukeyTest|TERM1=Group,TERM2=A,ALPHA=0.05", "DiversityIndices|",
            "KRONA|krona.html", "Unifrac|INPUT_TRE_FILE=tree.nwk,-g=1 1 1 2 2 2 3 3 3,-n=g1 g2 g3", "VennDiagram|INPUT_FILES=other.csv"})
    void toolboxJobRunsAndCompressesItsFolder(String id, String extra, @TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("data.csv"), DATA);
        // other.csv differs from data.csv only in that sample s8 is renamed s11, so VennDiagram
        // gets two inputs that share all but one sample.
        Files.writeString(dir.resolve("other.csv"), DATA.replace("s8", "s11"));
        Files.writeString(dir.resolve("times.csv"), "Day,A,B\n0,1,2\n3,2,4\n1,5,1\n");
        Files.writeString(dir.resolve("tree.nwk"), "((A:0.1,B:0.2):0.3,(C:0.2,D:0.4):0.1);");
        List<String> args = new java.util.ArrayList<>(List.of("INPUT_FILES=" + dir.resolve("data.csv"), "JOB_OUTPUT_FOLDER=" + dir.resolve("out")));
        String expected = null;
        // CsvSource turns an empty second column into null, so jobs such as PCA get no extra
        // arguments. Otherwise the column is split on commas: a part with "=" is an argument, and
        // any other part names an output file that must be non-empty.
        for (String e : extra == null ? new String[0] : extra.split(",")) {
            // The regex rewrites a value that ends in a bare .csv or .nwk name to a path in the
            // temp folder, so INPUT_FILES=times.csv becomes INPUT_FILES=<dir>/times.csv, while
            // "-g=1 1 1 2 2 2 3 3 3" stays as it is. add(0, ...) puts each extra ahead of the data
            // file's INPUT_FILES.
            if (e.contains("=")) args.add(0, e.replaceFirst("=(\\w+\\.(csv|nwk))$", "=" + dir + "/$1"));
            else expected = e;
        }
        WorkflowJob job = job(id, args.toArray(new String[0]));
        assertTrue(job.isValid(), job.getValidationResult().toString());
        assertEquals(0, runBash(dir, job));
        // The archive is looked for inside out because addCompressFolderCmd moves <jobId>.tar.gz
        // into the output folder, so the job id doubles as the file name.
        assertTrue(Files.exists(dir.resolve("out/" + id + ".tar.gz")));
        if (expected != null) assertTrue(Files.size(dir.resolve("out/" + expected)) > 0, expected);
    }

    @Test
    void badColumnNameFailsTheScript(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("data.csv"), DATA);
        WorkflowJob job = job("ScatterPlot", "INPUT_FILES=" + dir.resolve("data.csv"), "FIRST_COL_NAME=Zed", "SECOND_COL_NAME=B",
                "JOB_OUTPUT_FOLDER=" + dir.resolve("out"));
        assertTrue(job.isValid());
        // Validation accepts a column name that the data lacks; only the script run fails, with a
        // non-zero exit code.
        assertTrue(runBash(dir, job) != 0);
    }

    @Test
    void vqsPipelineRunsFromStarterToHaplotypes(@TempDir Path dir) throws Exception {
        // A 120-base amplicon; the variant changes the single base at index 60.
        String ref = "CCGTAATGCCTTTCCCTAACAGAGTTTTTCGAACTCGTGTTGTCGAGCGACGGAATTAGATCAGTTAAATGGCAGAAAACTGGCAGGGCTTTTAGTCGTGGGATGATCAGTGGGTAAAGG";
        String variant = ref.substring(0, 60) + "A" + ref.substring(61);
        Files.createDirectories(dir.resolve("fq"));
        StringBuilder r1 = new StringBuilder(), r2 = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // The reverse complement maps each base to a lowercase partner and then uppercases, so
            // a base already swapped is not swapped back by a later replace. i < 7 gives 7
            // reference fragments and 3 variant ones.
            String fragment = i < 7 ? ref : variant, reverse = new StringBuilder(fragment).reverse().toString()
                    .replace('A', 't').replace('T', 'a').replace('C', 'g').replace('G', 'c').toUpperCase();
            // Each mate holds 75 bases: R1 covers bases 0 to 74 of the fragment and R2, read from
            // the other end, covers 45 to 119. The pair therefore overlaps by 30 bases, including
            // the variant base at 60, and can be merged back to all 120.
            r1.append("@r" + i + "/1\n" + fragment.substring(0, 75) + "\n+\n" + "I".repeat(75) + "\n");
            r2.append("@r" + i + "/2\n" + reverse.substring(0, 75) + "\n+\n" + "I".repeat(75) + "\n");
        }
        Files.writeString(dir.resolve("fq/S1_R1.fastq"), r1);
        Files.writeString(dir.resolve("fq/S1_R2.fastq"), r2);
        // The forward primer is the first 20 bases of the amplicon, and the reverse one is the
        // reverse complement of its last 20.
        Files.writeString(dir.resolve("primers.csv"), "amplicon,forward,reverse\namp1," + ref.substring(0, 20) + ",CCTTTACCCACTGATCATCC\n");
        Files.writeString(dir.resolve("samples.csv"), "sample,amplicon\nS1,amp1\n");
        Files.writeString(dir.resolve("amplicons.fa"), ">amp1\n" + ref + "\n");
        // The property stays set in this JVM for any test that runs afterwards.
        System.setProperty("gpro.home", dir.resolve("home").toString());
        List<String> args = List.of("INPUT_FILES=" + dir.resolve("fq/S1_R1.fastq"),
                "INPUT_FILES=" + dir.resolve("fq/S1_R2.fastq"), "INPUT_GROUPS=g1", "INPUT_FASTQs_FOlDER_NAME=" + dir.resolve("fq"),
                "INPUT_PRIMERS_NAME=" + dir.resolve("primers.csv"), "INPUT_SAMPLES_NAME=" + dir.resolve("samples.csv"),
                "INPUT_AMPLICONREFSEQS_NAME=" + dir.resolve("amplicons.fa"));
        assertEquals(0, JobRunner.run(manager, "17000000", dir.resolve("out").toFile(), args));
        assertEquals(0, JobRunner.run(manager, "17000000", dir.resolve("out").toFile(), args), "a rerun into the same folder");
        // The starter puts the input FASTQ into 00_data as a symbolic link, not a copy.
        assertTrue(Files.isSymbolicLink(dir.resolve("out/00_data/S1_R1.fastq")));
        assertTrue(Files.list(dir.resolve("out/00_data")).anyMatch(p -> p.toString().endsWith(".gpiw")));
        List<String> haplotypes = Files.readAllLines(dir.resolve("out/03_VQSHaplotyper/haplotypes.csv"));
        // Rows after the header: 7 of the 10 read pairs give 70.00 and 3 give 30.00. The column
        // before the sequence is 0 for the reference copy and 1 for the variant, which differs
        // from it by one base.
        assertEquals(List.of("S1,amp1,S1_h1,7,70.00,0," + ref, "S1,amp1,S1_h2,3,30.00,1," + variant), haplotypes.subList(1, 3));
    }
}
