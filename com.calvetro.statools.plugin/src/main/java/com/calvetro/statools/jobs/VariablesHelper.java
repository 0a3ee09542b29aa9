/*
 * Variables and commands that the STATools jobs share: the CSV input file, the options every script
 * takes, and the compression of a job's output folder.
 */
package com.calvetro.statools.jobs;

import com.calvetro.statools.workflow.manager.STAToolsVariableBag;
import com.calvetro.workflow.descriptors.JobDescriptor;
import com.calvetro.workflow.descriptors.SelectionListVariableDescriptor;
import com.calvetro.workflow.descriptors.VariableDescriptor;

public class VariablesHelper {

    /** Required CSV input file, id INPUT_FILES. */
    public static VariableDescriptor createInputCSVFileVar() {
        VariableDescriptor inVar = VariableDescriptor.createDescriptorFor(STAToolsVariableBag.INPUT_CSV_FILE,
                VariableDescriptor.VariableType.File, VariableDescriptor.VariableRole.Input);
        inVar.isRequired = true;
        inVar.setVariableName("Input CSV File");
        inVar.setHelpMsg("Input CSV File.");
        inVar.addAcceptedFileFormat("CSV");
        return inVar;
    }

    /** Adds the optional options that every STATools script takes: the field separator of the input. */
    public static void createAllOptional(JobDescriptor jobDesc) {
        SelectionListVariableDescriptor optionList = VariableDescriptor.SelectionList("auto", VariableDescriptor.VariableRole.Option);
        optionList.setVariableName("Field separator");
        optionList.setHelpMsg("Separator of the fields in the input file");
        optionList.setCommandParamater("--separator");
        optionList.addOptionValue("Comma", "comma", "Comma");
        optionList.addOptionValue("Semicolon", "semicolon", "Semicolon");
        optionList.addOptionValue("Tab", "tab", "Tab");
        optionList.setDefaultIndexValue(0);
        optionList.setVariableGroup("Input File Arguments");
        jobDesc.addVariable(optionList);
    }

    /** Packs the folder into <jobId>.tar.gz, which is then put inside the folder. */
    public static void addCompressFolderCmd(StringBuilder builder, String jobId, String folder) {
        String archive = "\"" + folder + "/../" + jobId + ".tar.gz\"";
        builder.append("tar -czf " + archive + " -C \"" + folder + "\" . && mv " + archive + " \"" + folder + "/\"\n");
    }
}
