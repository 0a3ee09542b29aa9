/*
 * When run through its @Execute method, this class edits the live application model. It gives the
 * jobs view part descriptor this bundle's icon and labels the main window with the application
 * name and version. It then inserts a "STATools Protocols" menu into the window's main menu. That
 * menu holds a "Pipeline Mode" item bound to the all-pipelines command, and a "Step by Step Mode"
 * submenu whose item runs the jobs view command with a toolbox parameter. Every lookup uses a
 * fixed element or command id, so the window, the commands and a non-empty main menu must already
 * exist in the model before this runs.
 */
package com.calvetro.statools;

import com.calvetro.commons.GRPOApplication;
import com.calvetro.commons.IGproApp;

import jakarta.inject.Inject;

import java.util.Collections;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MCommandsFactory;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.descriptor.basic.MPartDescriptor;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

public class STAToolsE4AppModel {
    @Inject @Optional
    private MMenu menu;
    @Execute
    public void init(MApplication application, EModelService modelSer, GRPOApplication app) {
        // Only the descriptor whose id matches the jobs view gets the 16x16 icon from this bundle;
        // all other descriptors are left as they are.
        for (MPartDescriptor descriptor : application.getDescriptors()) {
            if (descriptor.getElementId().equals("com.calvetro.workflow.ui.JobsView")) {
                descriptor.setIconURI(IGproApp.getIconURI(Activator.BUNDLE_ID,"icons/16x16.png"));
            }
        }

        // If no element has this id, find returns null and the setLabel call below throws
        // NullPointerException. If the element exists but is not a trimmed window, the cast fails.
        MTrimmedWindow window = (MTrimmedWindow) modelSer.find("com.calvetro.ui.main.window", application);
        window.setLabel(app.getAppName()+" "+app.getVersion());
        // All insertions below go into the window's own main menu, read here.
        MMenu menu = window.getMainMenu();

        // get(0) needs the main menu to have at least one child; an empty menu throws
        // IndexOutOfBoundsException. Example: if the first child is the directory menu, menuIndx
        // becomes 1 and the protocols menu lands second; otherwise it becomes the first entry.
        MMenuElement element = menu.getChildren().get(0);
        // insert the protocols menu after the directory menu when it comes first
        int menuIndx = 0;
        if(element.getElementId().equals(IGproApp.UI_DIRECTORY_MENU_ID)) {
            menuIndx = 1;
        }
        MMenu statoolsPipelineMenu = MMenuFactory.INSTANCE.createMenu();
        statoolsPipelineMenu.setLabel("STATools Protocols");
        statoolsPipelineMenu.setElementId("statools.protocols");
        menu.getChildren().add(menuIndx,statoolsPipelineMenu);
          MHandledMenuItem showAllPipelinesItem= MMenuFactory.INSTANCE.createHandledMenuItem();
        showAllPipelinesItem.setLabel("Pipeline Mode");
        // findElements searches the whole application for commands with this id. get(0) throws if
        // none is found, and takes the first match if there are several.
        MCommand mCommand = (MCommand)
                modelSer.findElements(application,
                        "com.calvetro.workflow.ui.command.show.AllPipelinesView",MCommand.class, Collections.EMPTY_LIST).get(0);
        showAllPipelinesItem.setCommand(mCommand);
        statoolsPipelineMenu.getChildren().add(showAllPipelinesItem);
        // The submenu for step-by-step entries has a label but no element id, unlike its parent
        // protocols menu.
        MMenu menuItemStepByStepMode =  MMenuFactory.INSTANCE.createMenu();
        menuItemStepByStepMode.setLabel("Step by Step Mode");
        statoolsPipelineMenu.getChildren().add(menuItemStepByStepMode);
        MHandledMenuItem scriptsItem = MMenuFactory.INSTANCE.createHandledMenuItem();
        scriptsItem.setLabel("STATools scripts");

        // This command is looked up directly on the application by id, not through the model
        // service search used for the pipeline item.
        MCommand cmd = application
                .getCommand("com.calvetro.workflow.ui.command.show.JobsView");

        scriptsItem.setCommand(cmd);
        // The parameter name is the jobs view command id plus ".ToolboxId". The value
        // SCRIPTS_PRTOCOL is what a handler reading that parameter receives when this item is
        // chosen.
        MParameter parameter = MCommandsFactory.INSTANCE.createParameter();
        parameter.setName("com.calvetro.workflow.ui.command.show.JobsView.ToolboxId");
        parameter.setValue("SCRIPTS_PRTOCOL");
        scriptsItem.getParameters().add(parameter);
        menuItemStepByStepMode.getChildren().add(scriptsItem);

    }
}
