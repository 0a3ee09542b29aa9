/*
 * Extends ConfigurationParser with hooks that do nothing. Block parsing returns 0, the parse state
 * gets nothing added, and setting up an experiment returns null.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.workflow.ValidationResult;
import com.calvetro.workflow.configuration.ConfigurationParser;
import com.calvetro.workflow.configuration.IPipelineConfiguration;

import java.util.HashMap;

public class STAToolsConfigurationParser extends ConfigurationParser {

    @Override
    protected int onParseBlocks(HashMap<String, Block> allBlocks) {
        return 0;
    }

    @Override
    protected void onGetParseState(ValidationResult res) {

    }

    @Override
    public ValidationResult setupExperimentConfiguration(IPipelineConfiguration experimentConfiguration) {
        // Callers get null here instead of a ValidationResult.
        return null;
    }
}
