/*
 * Registers three jobs under string ids, each bound to its job class by name, and separately
 * builds a fixed toolbox menu tree of job classes. The static initializer runs once, when the
 * class is first initialized, and stores that toolbox under SCRIPTS_PRTOCOL while also making it
 * the default toolbox id. None of the toolbox jobs are among the three catalog items, so the menus
 * and the template-referenced ids are maintained independently.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.statools.jobs.graphical.ClusterAnalysisJob;
import com.calvetro.statools.jobs.graphical.HeatMapJob;
import com.calvetro.statools.jobs.graphical.PCAJob;
import com.calvetro.statools.jobs.graphical.VennDiagramJob;
import com.calvetro.statools.jobs.microbiota.DiversityIndicesJob;
import com.calvetro.statools.jobs.microbiota.KRONAJob;
import com.calvetro.statools.jobs.microbiota.UnifracJob;
import com.calvetro.statools.jobs.plot.BarPlotJob;
import com.calvetro.statools.jobs.plot.BoxPlotJob;
import com.calvetro.statools.jobs.plot.ScatterPlotJob;
import com.calvetro.statools.jobs.plot.TimeSeriesPlotJob;
import com.calvetro.statools.jobs.stats.SummariesJob;
import com.calvetro.statools.jobs.testing.AnovaJob;
import com.calvetro.statools.jobs.testing.ChiSquareTestJob;
import com.calvetro.statools.jobs.testing.FisherExactTestJob;
import com.calvetro.statools.jobs.testing.MultipleTestingCorrectionJob;
import com.calvetro.statools.jobs.testing.SNKTestJob;
import com.calvetro.statools.jobs.testing.TukeyTestJob;
import com.calvetro.statools.jobs.vqshaplotyper.CheckMetadataJob;
import com.calvetro.statools.jobs.vqshaplotyper.MISeqRAVQAPiplineJob;
import com.calvetro.statools.jobs.vqshaplotyper.VQSHaplotyperJob;
import com.calvetro.workflow.manager.JobsCatalog;
import com.calvetro.workflow.ui.menus.JobsToolBox;
import com.calvetro.workflow.ui.menus.JobsToolBoxItemList;
import com.calvetro.workflow.ui.menus.JobsToolBoxJobItemTool;

/**
 * Catalog of STATools jobs plus the static toolbox shown in the main view.
 */
public class STAToolsJobCatalog extends JobsCatalog {

    /**
     * Serves both as the toolbox map key and as the default toolbox id, so both uses must keep the
     * same string.
     */
    public static final String SCRIPTS_PRTOCOL = "SCRIPTS_PRTOCOL";

    /**
     * The class loader goes straight to JobsCatalog; this subclass keeps no state of its own.
     */
    public STAToolsJobCatalog(ClassLoader classLoader) {
        super(classLoader);
    }

    /**
     * Only these three ids can be referenced by templates; the VQS pipeline template uses exactly
     * these.
     */
    @Override
    protected void initCatalog() {
        
        // The second argument is the task id that STAToolsPipelinesCreatorHelper passes to
        // addStarterTask and addTask.
        JobCatalogItem jobItem = new JobCatalogItem(this, "Check Metadata", "checkMetadata", CheckMetadataJob.class.getName());
        // Items accumulate in the inherited jobsItems list in the order they are added.
        jobsItems.add(jobItem);

        // Renaming this id breaks the template, whose addTask call and mappings, such as the
        // JOB_OUTPUT_FOLDER mapping to VQSHaplotyper, refer to "QualityAnalysisPipeline" verbatim.
        jobItem = new JobCatalogItem(this, "Quality Analysis Pipeline", "QualityAnalysisPipeline", MISeqRAVQAPiplineJob.class.getName());
        jobsItems.add(jobItem);

        // This id is the target of the template's metadata mappings and of
        // INPUT_FLASH_FLIT_FOlDER_NAME, so it must match those strings exactly.
        jobItem = new JobCatalogItem(this, "VQS Haplotyper", "VQSHaplotyper", VQSHaplotyperJob.class.getName());
        jobsItems.add(jobItem);

    }

    static {
        // The assignment of defaultToolBoxId replaces any value it held before, making this
        // toolbox the default.
        toolboxPerApp.put(SCRIPTS_PRTOCOL, createSTAToolsMainViewToolbox());
        defaultToolBoxId = SCRIPTS_PRTOCOL;
    }
    
    /**
     * Builds the menu tree; menus and items appear in insertion order, and items are created from
     * job classes rather than catalog ids.
     */
    public static JobsToolBox createSTAToolsMainViewToolbox() {
        // Each call returns a new toolbox; only the one built in the static block is registered.
        JobsToolBox statoolsToolbox = new JobsToolBox();
        statoolsToolbox.setName("STATools");

        // One menu variable is reused for every submenu, so each group of items must be added
        // right after its own menu is created.
        JobsToolBoxItemList menu = new JobsToolBoxItemList("Graphical Analysis");
        statoolsToolbox.addItem(menu);
        JobsToolBoxJobItemTool item;
        item = new JobsToolBoxJobItemTool("HeatMapJob", HeatMapJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Cluster Analysis", ClusterAnalysisJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Principal Component Analysis", PCAJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Venn Diagram", VennDiagramJob.class);
        menu.addItem(item);
        
        // Plot jobs form the second menu.
        menu = new JobsToolBoxItemList("Plots");
        statoolsToolbox.addItem(menu);
        item = new JobsToolBoxJobItemTool("Bar Plot", BarPlotJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("BoxPlot", BoxPlotJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Time Series", TimeSeriesPlotJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Scatter Plot", ScatterPlotJob.class);
        menu.addItem(item);
        
        // Six testing jobs are listed; the correction job sits among the tests, not in its own
        // menu.
        menu = new JobsToolBoxItemList("Hypotheses Testing");
        statoolsToolbox.addItem(menu);
        item = new JobsToolBoxJobItemTool("ANOVA: Analysis of Variance", AnovaJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Chi-Square Test", ChiSquareTestJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Fisher Exact Test", FisherExactTestJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Multiple Testing Correction", MultipleTestingCorrectionJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("SNK Test", SNKTestJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Tukey Test", TukeyTestJob.class);
        menu.addItem(item);
        
        // Labels are kept as given, so "KRONAJob" shows with its class-like name, like
        // "HeatMapJob" above.
        menu = new JobsToolBoxItemList("Microbiota Specific");
        statoolsToolbox.addItem(menu);
        item = new JobsToolBoxJobItemTool("Diversity Indices", DiversityIndicesJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("KRONAJob", KRONAJob.class);
        menu.addItem(item);
        item = new JobsToolBoxJobItemTool("Unifrac", UnifracJob.class);
        menu.addItem(item);
        
        // The last menu holds a single item.
        menu = new JobsToolBoxItemList("Statistics Metrics");
        statoolsToolbox.addItem(menu);
        item = new JobsToolBoxJobItemTool("Summaries", SummariesJob.class);
        menu.addItem(item);
        
        // The caller receives the whole tree; nothing here checks that menus are non-empty or
        // labels unique.
        return statoolsToolbox;
    }
}
