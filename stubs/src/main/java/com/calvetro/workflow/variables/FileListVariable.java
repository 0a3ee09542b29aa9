/* Stand-in for the workflow framework's file-list variable: files that may come in read pairs. */
package com.calvetro.workflow.variables;

import com.calvetro.workflow.descriptors.VariableDescriptor;

public class FileListVariable extends Variable {
    boolean pairedFiles;

    public FileListVariable(String jobId, VariableDescriptor desc) {
        super(jobId, desc);
        pairedFiles = desc.isPairedFiles();
    }

    public void setIsPairedFiles(boolean paired) { this.pairedFiles = paired; }
    public boolean isPairedFiles() { return pairedFiles; }

    /** Paired files count one sample a pair. */
    public int getNumberOfSamples() { return pairedFiles ? values.size() / 2 : values.size(); }
}
