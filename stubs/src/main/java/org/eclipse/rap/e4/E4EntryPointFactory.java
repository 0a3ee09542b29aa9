/*
 * Stand-in for the RAP e4 entry point factory. It does the workbench's part plainly, with the real e4
 * injection, commands and model: each UI session gets an application context below the OSGi service
 * context, runs the lifecycle class's @PostContextCreate, loads the e4xmi model, runs the model
 * processors that bundles declare in plugin.xml, defines the model's commands and activates its
 * handlers, and renders the first trimmed window: its main menu, trim bars with their tool controls
 * and part stacks as tabs with the parts' icons; a part added to a stack later gets its tab then, the
 * stack's selected part brings its tab forward, and a closed tab's part leaves the stack. The workbench is an
 * IWorkbench service while the session lives. When the lifecycle leaves no application object in
 * the context (a refused login), the session ends there.
 */
package org.eclipse.rap.e4;

import com.calvetro.commons.IGproApp;
import com.calvetro.users.IUsersService;
import com.calvetro.users.LocalUsersService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.Category;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.IParameterValues;
import org.eclipse.e4.core.commands.CommandServiceAddon;
import org.eclipse.e4.core.commands.ECommandService;
import org.eclipse.e4.core.commands.EHandlerService;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.internal.workbench.E4XMIResourceFactory;
import org.eclipse.e4.ui.internal.workbench.ModelServiceImpl;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MHandler;
import org.eclipse.e4.ui.model.application.impl.ApplicationPackageImpl;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.SideValue;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimBar;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.rap.rwt.application.EntryPoint;
import org.eclipse.rap.rwt.application.EntryPointFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class E4EntryPointFactory implements EntryPointFactory {
    final E4ApplicationConfig config;
    final BundleContext bundleContext = FrameworkUtil.getBundle(E4EntryPointFactory.class).getBundleContext();
    final IEclipseContext serviceContext = EclipseContextFactory.getServiceContext(bundleContext);
    final List<String> processors = processors(bundleContext);

    public E4EntryPointFactory(E4ApplicationConfig config) {
        this.config = config;
        // the event topic suppliers are injected once, from the injector's default context
        serviceContext.set(UISynchronize.class, new SenderSynchronize());
        ContextInjectionFactory.setDefault(serviceContext);
        ApplicationPackageImpl.init();
    }

    @Override
    public EntryPoint create() {
        return this::createUI;
    }

    int createUI() {
        Display display = new Display();
        IEclipseContext context = serviceContext.createChild("application");
        context.set(Display.class, display);
        context.set(IUsersService.class, new LocalUsersService());
        // Only the lifecycle's @PostContextCreate method runs here, whereas the e4 workbench also
        // calls its @ProcessAdditions and @ProcessRemovals methods once the model is loaded and
        // its @PreSave method before the model is saved.
        ContextInjectionFactory.invoke(make(config.lifecycleURI, context), PostContextCreate.class, context, null);
        if (context.get(IGproApp.class) == null) {
            display.dispose();
            return 0;
        }
        MApplication application = loadModel(context);
        for (String processor : processors) {
            ContextInjectionFactory.invoke(make(processor, context), Execute.class, context);
        }
        ECommandService commands = context.get(ECommandService.class);
        EHandlerService handlers = context.get(EHandlerService.class);
        Category category = commands.defineCategory(application.getElementId(), "Commands", null);
        for (MCommand command : application.getCommands()) {
            IParameter[] parameters = command.getParameters().stream()
                    .map(p -> new Parameter(p.getElementId(), p.getName(), p.isOptional())).toArray(IParameter[]::new);
            commands.defineCommand(command.getElementId(), command.getCommandName(), null, category, parameters);
        }
        for (MHandler handler : application.getHandlers()) {
            handlers.activateHandler(handler.getCommand().getElementId(), make(handler.getContributionURI(), context));
        }
        ServiceRegistration<IWorkbench> workbench = bundleContext.registerService(IWorkbench.class, new IWorkbench() {
            public boolean close() { display.dispose(); return true; }
            public MApplication getApplication() { return application; }
            public String getId() { return application.getElementId(); }
            public boolean restart() { return false; }
        }, null);
        // Only the application's first window is rendered, and it must be an MTrimmedWindow; the
        // e4 workbench renders each window of the model that is to be rendered.
        Shell shell = renderWindow((MTrimmedWindow) application.getChildren().get(0), context);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        workbench.unregister();
        display.dispose();
        return 0;
    }

    MApplication loadModel(IEclipseContext context) {
        URI uri = URI.createURI(config.xmiURI);
        Resource resource = new E4XMIResourceFactory().createResource(uri);
        try (InputStream in = entry(config.xmiURI).openStream()) {
            resource.load(in, null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + config.xmiURI, e);
        }
        MApplication application = (MApplication) resource.getContents().get(0);
        application.setContext(context);
        context.set(MApplication.class, application);
        context.set(EModelService.class, new ModelServiceImpl(context));
        ContextInjectionFactory.make(CommandServiceAddon.class, context);
        return application;
    }

    /** The processors that each bundle's plugin.xml declares for the org.eclipse.e4.workbench.model extension point. */
    static List<String> processors(BundleContext bundleContext) {
        List<String> processors = new java.util.ArrayList<>();
        for (Bundle bundle : bundleContext.getBundles()) {
            URL pluginXml = bundle.getEntry("plugin.xml");
            if (pluginXml == null) continue;
            try (InputStream in = pluginXml.openStream()) {
                NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("extension");
                for (int i = 0; i < extensions.getLength(); i++) {
                    Element extension = (Element) extensions.item(i);
                    if (!"org.eclipse.e4.workbench.model".equals(extension.getAttribute("point"))) continue;
                    // Only processor elements are read. The extension point's fragment elements,
                    // which the e4 workbench merges into the model, are not applied here. A
                    // processor's apply and beforefragment attributes are ignored, so every
                    // processor runs on each session's freshly loaded model.
                    NodeList found = extension.getElementsByTagName("processor");
                    for (int j = 0; j < found.getLength(); j++) {
                        processors.add("bundleclass://" + bundle.getSymbolicName() + "/" + ((Element) found.item(j)).getAttribute("class"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the plugin.xml of " + bundle.getSymbolicName(), e);
            }
        }
        return processors;
    }

    Shell renderWindow(MTrimmedWindow window, IEclipseContext context) {
        Shell shell = new Shell(context.get(Display.class), SWT.TITLE | SWT.RESIZE | SWT.MAX);
        shell.setText(window.getLabel());
        shell.setMaximized(true);
        shell.setLayout(new GridLayout(1, false));
        context.set(Shell.class, shell);
        Menu bar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(bar);
        renderMenu(bar, window.getMainMenu().getChildren(), context);
        for (MTrimBar trim : window.getTrimBars()) {
            // Every trim bar except the bottom one becomes a full-width row above the part stacks.
            // Left and right bars are not placed at those sides of the window, as the e4 renderers
            // place them.
            if (trim.getSide() == SideValue.BOTTOM) continue;
            renderTrim(shell, trim, context);
        }
        // Only part stacks directly in the window are rendered; sash containers, areas and
        // placeholders, which the e4 renderers lay out, are skipped here.
        for (MUIElement child : window.getChildren()) {
            if (child instanceof MPartStack) renderStack(shell, (MPartStack) child, context);
        }
        for (MTrimBar trim : window.getTrimBars()) {
            if (trim.getSide() == SideValue.BOTTOM) renderTrim(shell, trim, context);
        }
        return shell;
    }

    void renderMenu(Menu menu, List<MMenuElement> elements, IEclipseContext context) {
        // Only submenus and handled items become menu entries here; direct menu items and
        // separators, which the e4 menu renderer shows, are left out.
        for (MMenuElement element : elements) {
            if (element instanceof MMenu) {
                MenuItem item = new MenuItem(menu, SWT.CASCADE);
                item.setText(element.getLabel());
                Menu submenu = new Menu(item);
                item.setMenu(submenu);
                renderMenu(submenu, ((MMenu) element).getChildren(), context);
            } else if (element instanceof MHandledMenuItem) {
                MHandledMenuItem handled = (MHandledMenuItem) element;
                MenuItem item = new MenuItem(menu, SWT.PUSH);
                item.setText(handled.getLabel());
                item.addListener(SWT.Selection, e -> {
                    Map<String, Object> parameters = new HashMap<>();
                    handled.getParameters().forEach(p -> parameters.put(p.getName(), p.getValue()));
                    context.get(EHandlerService.class).executeHandler(
                            context.get(ECommandService.class).createCommand(handled.getCommand().getElementId(), parameters));
                });
            }
        }
    }

    void renderTrim(Shell shell, MTrimBar trim, IEclipseContext context) {
        Composite bar = new Composite(shell, SWT.NONE);
        bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        bar.setLayout(new FillLayout());
        for (MUIElement child : trim.getChildren()) {
            if (child instanceof MToolControl) {
                ((MToolControl) child).setObject(make(((MToolControl) child).getContributionURI(), child(context, bar)));
            }
        }
    }

    void renderStack(Shell shell, MPartStack stack, IEclipseContext context) {
        CTabFolder folder = new CTabFolder(shell, SWT.BORDER);
        folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        for (MUIElement child : stack.getChildren()) {
            if (child instanceof MPart) renderPart(folder, (MPart) child, context);
        }
        folder.addCTabFolder2Listener(new CTabFolder2Adapter() {
            @Override
            public void close(CTabFolderEvent event) {
                stack.getChildren().remove(event.item.getData());
                ((CTabItem) event.item).getControl().dispose();
            }
        });
        ((EObject) stack).eAdapters().add(new AdapterImpl() {
            @Override
            public void notifyChanged(Notification msg) {
                if (msg.getEventType() == Notification.ADD && msg.getNewValue() instanceof MPart) {
                    renderPart(folder, (MPart) msg.getNewValue(), context);
                } else if (msg.getEventType() == Notification.SET && msg.getNewValue() instanceof MPart) {
                    for (CTabItem tab : folder.getItems()) if (tab.getData() == msg.getNewValue()) folder.setSelection(tab);
                }
            }
        });
    }

    void renderPart(CTabFolder folder, MPart part, IEclipseContext context) {
        CTabItem tab = new CTabItem(folder, part.isCloseable() ? SWT.CLOSE : SWT.NONE);
        tab.setText(part.getLabel());
        tab.setData(part);
        if (part.getIconURI() != null) {
            try (InputStream in = entry(part.getIconURI()).openStream()) {
                tab.setImage(new Image(folder.getDisplay(), in));
            } catch (IOException e) {
                throw new IllegalStateException("cannot load " + part.getIconURI(), e);
            }
        }
        Composite composite = new Composite(folder, SWT.NONE);
        composite.setLayout(new FillLayout());
        tab.setControl(composite);
        IEclipseContext partContext = child(context, composite);
        partContext.set(MPart.class, part);
        part.setContext(partContext);
        part.setObject(make(part.getContributionURI(), partContext));
        folder.setSelection(tab);
    }

    static IEclipseContext child(IEclipseContext context, Composite composite) {
        IEclipseContext child = context.createChild();
        child.set(Composite.class, composite);
        return child;
    }

    /** Creates the object of a bundleclass://<bundle>/<class> URI by injection. */
    static Object make(String bundleClassURI, IEclipseContext context) {
        String[] names = bundleClassURI.substring("bundleclass://".length()).split("/");
        try {
            return ContextInjectionFactory.make(bundle(names[0]).loadClass(names[1]), context);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + bundleClassURI, e);
        }
    }

    /** The bundle entry of a platform:/plugin/<bundle>/<path> URI. */
    static URL entry(String platformURI) {
        URI uri = URI.createURI(platformURI);
        return bundle(uri.segment(1)).getEntry(String.join("/", uri.segmentsList().subList(2, uri.segmentCount())));
    }

    static Bundle bundle(String symbolicName) {
        for (Bundle bundle : FrameworkUtil.getBundle(E4EntryPointFactory.class).getBundleContext().getBundles()) {
            if (symbolicName.equals(bundle.getSymbolicName())) return bundle;
        }
        throw new IllegalStateException("no bundle " + symbolicName);
    }

    record Parameter(String getId, String getName, boolean isOptional) implements IParameter {
        public IParameterValues getValues() { return null; }
    }

    /** Runs an event topic's injection on the UI thread that sends the event. */
    static class SenderSynchronize extends UISynchronize {
        /**
         * Eclipse's UISynchronize.syncExec runs the runnable on the UI thread and blocks until it
         * finishes, from any thread. This one runs it only when called on a UI thread and
         * otherwise drops it.
         */
        public void syncExec(Runnable runnable) { if (isUIThread(Thread.currentThread())) runnable.run(); }
        /**
         * Eclipse's UISynchronize.asyncExec queues the runnable on the UI thread from any thread.
         * This one queues it only when the calling thread has a Display and otherwise drops it.
         */
        public void asyncExec(Runnable runnable) { if (Display.getCurrent() != null) Display.getCurrent().asyncExec(runnable); }
        protected boolean isUIThread(Thread thread) { return Display.findDisplay(thread) != null; }
        protected void showBusyWhile(Runnable runnable) { runnable.run(); }
        protected boolean dispatchEvents() { return Display.getCurrent() != null && Display.getCurrent().readAndDispatch(); }
    }
}
