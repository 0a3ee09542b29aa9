/*
 * Stand-in for the host's jobs view: lists the menus and jobs of the toolbox that the show command
 * names and runs the chosen job with the job runner into an output folder, with NAME=value lines as
 * the runner takes them. The outcome goes out as a CHANGE_STATUS event; why the runner refused or a job
 * failed shows below. Show is the show command's handler: it opens the view in the first part stack,
 * or brings the open one forward.
 */
package com.calvetro.workflow.ui;

import com.calvetro.workflow.executer.JobRunner;
import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.manager.JobsCatalog;
import com.calvetro.workflow.ui.menus.JobsToolBoxItemList;
import com.calvetro.workflow.ui.menus.JobsToolBoxJobItemTool;

import jakarta.annotation.PostConstruct;
import jakarta.inject.Named;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class JobsView {
    public static final String ID = "com.calvetro.workflow.ui.JobsView";
    public static final String TOOLBOX_ID = "com.calvetro.workflow.ui.command.show.JobsView.ToolboxId";

    @PostConstruct
    public void createControls(Composite parent, MPart part, IWorkflowManager manager, IEventBroker broker) {
        parent.setLayout(new GridLayout(2, false));
        Tree tree = new Tree(parent, SWT.BORDER | SWT.SINGLE);
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 5));
        fill(tree, part, manager);
        new Label(parent, SWT.NONE).setText("Output folder");
        Text folder = new Text(parent, SWT.BORDER);
        folder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        new Label(parent, SWT.NONE).setText("Values, one NAME=value a line");
        Text values = new Text(parent, SWT.BORDER | SWT.MULTI);
        values.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        Button run = new Button(parent, SWT.PUSH);
        run.setText("Run");
        Label message = new Label(parent, SWT.WRAP);
        message.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        run.addListener(SWT.Selection, e -> {
            TreeItem[] selection = tree.getSelection();
            if (selection.length == 0 || selection[0].getData() == null) return;
            String status;
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            try {
                int code = JobRunner.run(manager, (String) selection[0].getData(), new File(folder.getText()),
                        Arrays.stream(values.getText().split("\\R")).filter(v -> !v.isBlank()).collect(Collectors.toList()),
                        new PrintStream(err, true));
                status = selection[0].getText() + (code == 0 ? " finished" : " failed with exit code " + code);
            } catch (Exception ex) {
                status = selection[0].getText() + " failed: " + ex.getMessage();
            }
            message.setText(err.toString().trim());
            parent.layout();
            broker.send("CHANGE_STATUS", status);
        });
    }

    /** One item a menu, holding its jobs; a job item's data is its id for the runner. */
    protected void fill(Tree tree, MPart part, IWorkflowManager manager) {
        for (JobsToolBoxItemList menu : JobsCatalog.getToolBox(part.getPersistedState().get(TOOLBOX_ID)).getItems()) {
            TreeItem menuItem = new TreeItem(tree, SWT.NONE);
            menuItem.setText(menu.getName());
            for (JobsToolBoxJobItemTool job : menu.getItems()) {
                TreeItem jobItem = new TreeItem(menuItem, SWT.NONE);
                jobItem.setText(job.getName());
                jobItem.setData(job.getJobClass().getName());
            }
        }
    }

    static void show(String descriptorId, String toolboxId, MApplication application, EModelService models) {
        String toolbox = toolboxId == null ? JobsCatalog.getDefaultToolBoxId() : toolboxId;
        MPartStack stack = models.findElements(application, null, MPartStack.class, null).get(0);
        MPart part = models.findElements(application, descriptorId, MPart.class, null).stream()
                .filter(p -> toolbox.equals(p.getPersistedState().get(TOOLBOX_ID))).findFirst().orElse(null);
        if (part == null) {
            part = models.createPart(models.getPartDescriptor(descriptorId));
            part.getPersistedState().put(TOOLBOX_ID, toolbox);
            stack.getChildren().add(part);
        }
        stack.setSelectedElement(part);
    }

    public static class Show {
        @Execute
        public void execute(MApplication application, EModelService models, @Optional @Named(TOOLBOX_ID) String toolboxId) {
            show(ID, toolboxId, application, models);
        }
    }
}
