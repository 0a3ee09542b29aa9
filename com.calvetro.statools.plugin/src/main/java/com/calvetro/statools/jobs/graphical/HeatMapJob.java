/*
 * Workflow job that runs the R script gpro_heatmap.R on one CSV input file. createOptions
 * registers the switches for output format and prefix, data range and scaling, and many plot
 * settings. Each option is tagged with one of three groups: "Output Files Arguments", "Data" or
 * "Plot". createRules makes the quantile, numeric-range and scale options depend on the selected
 * data range mode. Each rule finds its options by command switch. generateCommand reads the input
 * variable by id and emits a tracked shell command with every option string and an output folder,
 * then appends a compress command for the job output folder.
 */
package com.calvetro.statools.jobs.graphical;

import com.calvetro.statools.jobs.VariablesHelper;
import com.calvetro.workflow.CmdListMergeStrategy;
import com.calvetro.workflow.ISWFJob;
import com.calvetro.workflow.VariablesRule;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.StringsVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;
import com.calvetro.workflow.executer.BashHelper;
import com.calvetro.workflow.variables.FileVariable;

public class HeatMapJob extends ISWFJob {
    final static String SCRIPT_NAME = "gpro_heatmap.R";
    public final static String JOB_ID = "HeatMap";
    public static final String JOB_NAME = "HeatMapJob";
    /**
     * The description and reference text are both set to the job name.
     */
    public HeatMapJob() {
        super(JOB_ID, JOB_NAME);
        jobDesc.setDesc("HeatMapJob");
        jobDesc.setRef("HeatMapJob");
    }
    @Override
    protected void createInputs() {
        // Built by the shared CSV input helper. generateCommand later fetches it by the id
        // INPUT_FILES.
        VariableDescriptor inVar = VariablesHelper.createInputCSVFileVar();
        inVar.setCommandParamater("-i");
        inVar.setCommandParamater("--input");
        // Bundled example CSV offered as sample input.
        inVar.addSampleResources("example-heatmap.csv","example-heatmap.csv");
        jobDesc.addVariable(inVar);
    }

    @Override
    protected void createOutputs() {

    }

    @Override
    protected void createOptions() {
        // Default index 0 makes pdf the value sent with --format.
        SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Output format");
        optionList.setHelpMsg("In which format the heatmap will be generated");
        optionList.setCommandParamater("--format");
        optionList.addOptionValue("PDF", "pdf","A png image");
        optionList.addOptionValue("HTML", "html","A html file");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Output Files Arguments");
        jobDesc.addVariable(optionList);
        // Free-text prefix with no default.
        VariableDescriptor optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Filename Prefix");
        optionVar.setHelpMsg("Prefix to append to the output filename");
        optionVar.setCommandParamater("--prefix");
        optionVar.setVariableGroup("Output Files Arguments");

        jobDesc.addVariable(optionVar);
        // Called at this point, when only the input, format and prefix are on jobDesc. Every
        // option from Data Range onward is added after this call.
        VariablesHelper.createAllOptional(jobDesc);

        // Values are auto, quantiles and range, with Automatic as the default. The rules in
        // createRules compare against the labels "Quantiles", "Numeric" and "Automatic", not these
        // values. Renaming a label here means changing the matching rule too.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Data Range");
        optionList.setShortHelpMsg("Data range of the Heatmap");
        optionList.setHelpMsg("Choose the range type of the Heatmap");
        optionList.setCommandParamater("--range");
        optionList.addOptionValue("Automatic", "auto","The range will be determined automaticaly");
        optionList.addOptionValue("Quantiles", "quantiles","The range will be set using three quantiles, default 0.333 0.666 0.999");
        optionList.addOptionValue("Numeric", "range","The range will be set using three numeric ranges e.g. 0:10 10:20 20:30");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Data");
        jobDesc.addVariable(optionList);

        // Entered as separate values, for example 0:10, 10:20 and 20:30, merged once with single
        // spaces. The Numeric rule enables it when Data Range is Numeric.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Numeric range");
        optionVar.setHelpMsg("Set a custom set of number ranges for defiyng the heatmap range e.g. 0:10 10:20 20:30");
        optionVar.setCommandParamater("--heatmap-range");
        ((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
        optionVar.setVariableGroup("Data");
        jobDesc.addVariable(optionVar);

        // Created through StringsVariableDescriptor.createDescriptorFor with the same arguments as
        // the other Strings options, then cast and merged the same way. The Quantiles rule enables
        // it.
        optionVar = StringsVariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Custom Quantiles");
        optionVar.setHelpMsg("Set a custom set of quantiles for defiyng the heatmap range e.g. 0.333 0.666 0.999");
        optionVar.setCommandParamater("--quantiles");
        ((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
        optionVar.setVariableGroup("Data");
        jobDesc.addVariable(optionVar);

        // Values sent are None, Col and Row, case as written. The Automatic rule enables this
        // option.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Scale data to");
        optionList.setHelpMsg("Scale the values to Rows or Columns");
        optionList.setCommandParamater("--scale");
        optionList.addOptionValue("None", "None","None");
        optionList.addOptionValue("Columns", "Col","Columns");
        optionList.addOptionValue("Rows", "Row","Rows");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Data");
        jobDesc.addVariable(optionList);



        // Default title text is "Heatmap".
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Title");

        optionVar.setHelpMsg("Heatmap Title");
        optionVar.setCommandParamater("--title");
        optionVar.setDefaultValue("Heatmap");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);


        // Each label matches the value sent with --dendrogram; Column is the default.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Dendogram");
        optionList.setHelpMsg("Which dendogram create");
        optionList.setCommandParamater("--dendrogram");
        optionList.addOptionValue("Column", "Column","Column");
        optionList.addOptionValue("Row", "Row","Row");
        optionList.addOptionValue("Both", "Both","Both");
        optionList.addOptionValue("None", "None","None");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Plot");
        jobDesc.addVariable(optionList);


        // Double option whose default is given as the text "1.5", as every default in this job is
        // passed as a string.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Double, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Key size");
        optionVar.setHelpMsg("Size of the key of colors");
        optionVar.setCommandParamater("--keysize");
        optionVar.setDefaultValue("1.5");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);


        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Key axis name");
        optionVar.setHelpMsg("Name of the axis of the color key");
        optionVar.setCommandParamater("--key_value_name");
        optionVar.setDefaultValue("Value");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);


        // Default 0, which the help text describes as automatic label count.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Int, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Key number of labels");

        optionVar.setHelpMsg("Number of labels of the key, 0 for automatic");
        optionVar.setCommandParamater("--key_num_labels");
        optionVar.setDefaultValue("0");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);


        // Default index 0 sends none, so no density plot is requested unless chosen.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Density Plot");
        optionList.setHelpMsg("Add a desnsity plot in the color key");
        optionList.setCommandParamater("--density");
        optionList.addOptionValue("None", "none","None");
        optionList.addOptionValue("Histogram", "histogram","Histogram");
        optionList.addOptionValue("Density", "density","Density Plot");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Plot");
        jobDesc.addVariable(optionList);



        // Default top margin is 12; the lateral margin below defaults to 9.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Int, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Margin top");

        optionVar.setHelpMsg("Number of pixels to use as margin");
        optionVar.setCommandParamater("--margin-top");
        optionVar.setDefaultValue("12");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);


        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Int, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Margin lateral");

        optionVar.setHelpMsg("Number of pixels to use as margin");
        optionVar.setCommandParamater("--margin-lateral");
        optionVar.setDefaultValue("9");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);

        // Default index 0 sends none for --trace.
        optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Heatmap Trace");
        optionList.setHelpMsg("Place a trace in the heatmap");
        optionList.setCommandParamater("--trace");
        optionList.addOptionValue("None", "none","None");
        optionList.addOptionValue("Column", "column","Column");
        optionList.addOptionValue("Row", "row","Row");
        optionList.addOptionValue("Both", "both","Both");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Plot");
        jobDesc.addVariable(optionList);

        // One color, default black, used for both the trace and the density plot.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.String, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Trace/Density Color");

        optionVar.setHelpMsg("Color of the trace and desnsity plot");
        optionVar.setCommandParamater("--tracecol");
        optionVar.setDefaultValue("black");
        optionVar.setVariableGroup("Plot");
        jobDesc.addVariable(optionVar);

        // The default is a single string of three color names, "red white blue", separated by the
        // same space the merge separator uses. The bundled cheatsheet lists valid color names.
        optionVar = VariableDescriptor.createDescriptorFor("auto", VariableDescriptor.VariableType.Strings, VariableDescriptor.VariableRole.Option);
        optionVar.setVariableName("Heatmap color pallete");
        optionVar.setHelpMsg("Set a list of color names to use in the heatmap");
        optionVar.setCommandParamater("--color-palletes");
        ((StringsVariableDescriptor)optionVar).setCmdListMergeStrategy(CmdListMergeStrategy.Once);
        ((StringsVariableDescriptor)optionVar).setCmdListMergerSep(" ");
        optionVar.setDefaultValue("red white blue");
        optionVar.addSampleResources("color-cheatsheet.pdf","Color names cheatsheet");
        optionVar.setVariableGroup("Plot");

        jobDesc.addVariable(optionVar);
    }

    @Override
    protected void createRules() {
        // Worked case: when Data Range is Quantiles, --quantiles is enabled.
        // getVariableByCMDSwitch finds both variables, so these switch strings must match those
        // set in createOptions.
        new VariablesRule(getVariableByCMDSwitch("--range"),getVariableByCMDSwitch("--quantiles"), VariablesRule.Condition.EqualTo, VariablesRule.Action.Enable,"Quantiles",true);
        // The label "Numeric" corresponds to the value range; choosing it enables the
        // --heatmap-range list.
        new VariablesRule(getVariableByCMDSwitch("--range"),getVariableByCMDSwitch("--heatmap-range"), VariablesRule.Condition.EqualTo, VariablesRule.Action.Enable,"Numeric",true);
        // --scale is enabled when Data Range is Automatic.
        new VariablesRule(getVariableByCMDSwitch("--range"),getVariableByCMDSwitch("--scale"), VariablesRule.Condition.EqualTo, VariablesRule.Action.Enable,"Automatic",true);
    }

    @Override
    protected void generateCommand(StringBuilder builder) {
        // Example: progName is "gpro_heatmap.R ". The script part becomes that name, the option
        // string, then " -o \"${outputFolder}\" ", with ${outputFolder} kept as literal shell text.
        String progName = SCRIPT_NAME+" ";
        FileVariable inVar = (FileVariable) getVariable("INPUT_FILES");
        // The input variable's $() reference is the first argument, and JOB_ID is the tracking
        // label.
        builder.append(BashHelper.command_withTrack(inVar.$(),progName+getOptionParamatersStrAs$()+" -o \"${outputFolder}\" ",JOB_ID));
        // Appended after the run command, so compressing the job output folder follows the script.
        VariablesHelper.addCompressFolderCmd(builder, jobId,getVariable("JOB_OUTPUT_FOLDER").$());
    }
}
