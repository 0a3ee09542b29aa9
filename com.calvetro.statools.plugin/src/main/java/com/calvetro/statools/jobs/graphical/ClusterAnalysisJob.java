/*
 * Workflow job that runs the R script gpro_cluster_analysis.R on one CSV input file. createInputs
 * registers the input variable on jobDesc, and createOptions registers the script's switches: the
 * cluster method, the cluster count, the hierarchical metric, method and direction, the k-means
 * correlation, and the group lists. generateCommand reads the input variable back by id and emits
 * a tracked shell command carrying every option string and an output folder. A command that
 * compresses the job output folder follows it. No outputs or rules are declared.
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

public class ClusterAnalysisJob extends ISWFJob {
    /**
     * generateCommand appends a space to this name before the option string.
     */
    final static String SCRIPT_NAME = "gpro_cluster_analysis.R";
    public final static String JOB_ID = "ClusterAnalysis";
    public static final String JOB_NAME = "Cluster Analysis";
    public ClusterAnalysisJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("Cluster Analysis");
        jobDesc.setRef("Cluster Analysis");
    }
    @Override
    protected void createInputs() {
        // Built by the shared CSV input helper. generateCommand fetches this variable by the id
        // INPUT_FILES, so the helper must create it under that id.
        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");
        // Bundled example file offered as sample input for this variable.
        inVar.addSampleResources("example-cluster-analysis.txt","example-cluster-analysis.txt");
        jobDesc.addVariable(inVar);
    }

    @Override
    protected void createOutputs() {

    }

    @Override
    protected void createOptions() {

        // Each option value takes a label, the value sent to the script and a description. Default
        // index 0 selects Partitioning, so --auto_clusters defaults to partitioning.
        SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Cluster Method");
        optionList.setHelpMsg("Cluster calculation method.");
        optionList.setCommandParamater("--auto_clusters");
        optionList.addOptionValue("Partitioning", "partitioning","PAM algorithm was developed by Leonard Kaufman and Peter J. Rousseeuw.");
        optionList.addOptionValue("Silhouette", "silhouette","Silhouette refers to a method of interpretation and validation of clusters of data.");
        optionList.addOptionValue("Bayesian", "bayesian","The Bayesian information criterion (BIC) or Schwarz criterion (also SBC, SBIC).");
        optionList.addOptionValue("Affinity", "affinity","AffinityPropagation creates clusters by sending messages between pairs of samples until convergence.");
        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        // Integer cluster count. Unlike the selection lists, it gets no default here.
        VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Int, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Num Clusters");
        optionVar.setHelpMsg("Specify the number of desired clusters instead of using a method to calculate them.");
        optionVar.setCommandParamater("--num_clusters");
        jobDesc.addVariable(optionVar);

        // The optionList reference is reused for each new selection list. Each list is added to
        // jobDesc before the reference is replaced, so the lists stay separate.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Hierarchical Metric");
        optionList.setHelpMsg("Specify the metric used in hierarchical cluster");
        optionList.setCommandParamater("--hier_metric");
        optionList.addOptionValue("Manhattan", "manhattan","The distance between two points measured along axes at right angles.");
        optionList.addOptionValue("Euclidean", "euclidean","The length of a line segment between the two points.");
        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Hierarchical Method");
        optionList.setHelpMsg("Specify the method used in hierarchical cluster");
        optionList.setCommandParamater("--hier_method");
        optionList.addOptionValue("Single", "single","Single");
        optionList.addOptionValue("Complete", "complete","Complete");
        optionList.addOptionValue("Average", "average","Average");
        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Hierarchical for Columns or Rows.");
        optionList.setHelpMsg("Hierarchical for Columns or Rows.");
        // cols and rows are the values sent with --hier_by; index 0 makes cols the default.
        optionList.setCommandParamater("--hier_by");
        optionList.addOptionValue("Columns", "cols","By columns");
        optionList.addOptionValue("Rows", "rows","By rows");

        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("K-means Method");
        optionList.setHelpMsg("Correlation method for k-means.");
        // Index 0 makes pearson the default correlation.
        optionList.setCommandParamater("--means_correlation");
        optionList.addOptionValue("Pearson", "pearson","Pearson");
        optionList.addOptionValue("Spearman", "spearman","Spearman");
        optionList.setDefaultIndexValue(0);
        jobDesc.addVariable(optionList);

        // Free list of group values, using the Once merge strategy with a single-space separator.
        // The group labels option below uses the same settings, so both lists reach the script in
        // the same form.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("K-means Groups");
        optionVar.setHelpMsg("K-means Groups");
        optionVar.setCommandParamater("--groups");
        ((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
        jobDesc.addVariable(optionVar);

        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("K-means Groups Labels");
        optionVar.setHelpMsg("K-means Groups Labels");
        optionVar.setCommandParamater("--groups_names");
        ((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
        jobDesc.addVariable(optionVar);

        // Called last, after every input and option has been added to jobDesc.
        VariablesHelper.createAllOptional(jobDesc);

    }

    /**
     * No rules are declared, so unlike the heatmap job no option here enables or disables another.
     */
    @Override
    protected void createRules() {

    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        // Example: progName is "gpro_cluster_analysis.R ". The script part of the command becomes
        // that name, then the option string, then " -o \"${outputFolder}\" ". ${outputFolder} stays as
        // literal text in the shell command.
        String progName = SCRIPT_NAME+" ";
        // The cast assumes INPUT_FILES is a FileVariable. Its $() reference is the first argument
        // of command_withTrack.
        FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
        // The third argument of command_withTrack is the tracking label, used as written.
        builder.append(BashHelper.command_withTrack(inVar.$(),progName+getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
        // Appended after the run command, so compressing the job output folder comes after the
        // script in the generated text.
        VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
