/* Stand-in for the workflow framework's project configuration parser: the hooks a subclass fills. */
package com.calvetro.workflow.configuration;

import com.calvetro.workflow.ValidationResult;

import java.util.HashMap;

public abstract class ConfigurationParser {
    /** One named block of a configuration file. */
    public static class Block {
    }

    protected abstract int onParseBlocks(HashMap<String, Block> allBlocks);

    protected abstract void onGetParseState(ValidationResult res);

    public abstract ValidationResult setupExperimentConfiguration(IPipelineConfiguration experimentConfiguration);
}
