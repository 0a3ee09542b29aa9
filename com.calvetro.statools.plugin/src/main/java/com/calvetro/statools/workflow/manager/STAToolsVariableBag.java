/*
 * Extends VariableBag with two constants that both hold "INPUT_FILES", the same key as
 * PipelineSTAToolsStarter.INPUT_FASTQ_FILE.
 */
package com.calvetro.statools.workflow.manager;

import com.calvetro.workflow.VariableBag;

public class STAToolsVariableBag extends VariableBag {
    public static final String INPUT_CSV_FILES = "INPUT_FILES";
    public static final String INPUT_CSV_FILE = "INPUT_FILES";

    public STAToolsVariableBag() {

    }
}
