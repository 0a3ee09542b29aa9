/*
 * Stand-in for the host's job executer. It registers the DS context functions that the class path's
 * bundles declare (Service-Component headers), gets the workflow manager from an e4 context, and runs
 * one job or a whole pipeline template by id:
 *   JobRunner <job id | template id> <output folder> [NAME=value ...]
 * NAME is a variable id or switch; repeat it for several values; TASK.NAME sets one pipeline task's.
 * An argument that is no NAME=value, or whose NAME no job of the run knows, is refused before anything runs.
 * Each job's bash is written into its output folder and run with bash.
 */
package com.calvetro.workflow.executer;

import com.calvetro.workflow.WorkflowJob;
import com.calvetro.workflow.WorkflowStartupJob;
import com.calvetro.workflow.Workflow;
import com.calvetro.workflow.manager.IWorkflowManager;
import com.calvetro.workflow.template.WorkflowTemplate;
import com.calvetro.workflow.variables.Variable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IContextFunction;
import org.eclipse.e4.core.contexts.IEclipseContext;

public class JobRunner {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: JobRunner <job id | template id> <output folder> [NAME=value ...]");
            System.exit(2);
        }
        IWorkflowManager manager = createContext().get(IWorkflowManager.class);
        System.exit(run(manager, args[0], new File(args[1]), Arrays.asList(args).subList(2, args.length)));
    }

    /** A context holding each context function that a bundle's DS component declares by service.context.key. */
    public static IEclipseContext createContext() throws Exception {
        IEclipseContext context = EclipseContextFactory.create("runner");
        Enumeration<URL> manifests = JobRunner.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL manifestUrl = manifests.nextElement();
            String components;
            try (InputStream in = manifestUrl.openStream()) {
                components = new Manifest(in).getMainAttributes().getValue("Service-Component");
            }
            if (components == null) continue;
            for (String xml : components.split(",")) {
                String text;
                try (InputStream in = new URL(manifestUrl, "../" + xml.trim()).openStream()) {
                    text = new String(in.readAllBytes());
                }
                Matcher key = Pattern.compile("name=\"service.context.key\"[^>]*value=\"([^\"]+)\"").matcher(text);
                Matcher impl = Pattern.compile("<implementation class=\"([^\"]+)\"").matcher(text);
                if (key.find() && impl.find()) {
                    context.set(key.group(1), (IContextFunction) Class.forName(impl.group(1)).getDeclaredConstructor().newInstance());
                }
            }
        }
        return context;
    }

    public static int run(IWorkflowManager manager, String id, File out, List<String> args) throws Exception {
        return run(manager, id, out, args, System.err);
    }

    /** Runs a job or a template; 0 when every job ran, 2 when refused (reported to err), else the failing exit code. */
    public static int run(IWorkflowManager manager, String id, File out, List<String> args, PrintStream err) throws Exception {
        out = out.getAbsoluteFile();
        WorkflowTemplate template = manager.getWorkflowCatalog().getTemplates().get(id);
        Workflow workflow = new Workflow(template);
        List<File> folders = new ArrayList<>();
        List<String> tasks = new ArrayList<>(Arrays.asList((String) null));
        if (template == null) {
            WorkflowJob job = manager.getJobsCatalog().createJob(id);
            if (job == null) {
                err.println("No job or template with id " + id);
                return 2;
            }
            workflow.getJobs().add(job);
            folders.add(out);
        } else {
            WorkflowStartupJob starter = manager.getWorkflowCatalog().getStartupJobClass().getDeclaredConstructor().newInstance();
            starter.setWorkflowManager(manager);
            starter.getVariable(WorkflowStartupJob.PROJECT_NAME).setValues(List.of(template.getDefaultWorkflowName().replace(' ', '_')));
            workflow.getJobs().add(starter);
            folders.add(out);
            for (String task : template.getTasks()) {
                workflow.getJobs().add(manager.getJobsCatalog().createJob(task));
                folders.add(new File(out, String.format("%02d_%s", folders.size(), task)));
                tasks.add(task);
            }
        }
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                err.println("Argument '" + arg + "' is not NAME=value");
                return 2;
            }
            boolean known = false;
            for (int i = 0; i < tasks.size(); i++) known |= variable(workflow.getJobs().get(i), tasks.get(i), arg.substring(0, eq)) != null;
            if (!known) {
                err.println("No job of the run knows the name of '" + arg + "'");
                return 2;
            }
        }
        for (int i = 0; i < workflow.getJobs().size(); i++) {
            WorkflowJob job = workflow.getJobs().get(i);
            String task = tasks.get(i);
            setValues(job, task, args);
            job.getVariable(WorkflowJob.JOB_OUTPUT_FOLDER).setValues(List.of(folders.get(i).getPath()));
            if (template != null) {
                for (WorkflowTemplate.Mapping m : template.getMappings()) {
                    if (m.toTask().equals(task)) {
                        WorkflowJob from = workflow.getJobs().get(template.getTasks().indexOf(m.fromTask()) + 1);
                        job.getVariable(m.toVar()).setValues(from.getVariable(m.fromVar()).getValues());
                    }
                }
            }
        }
        boolean valid = true;
        for (WorkflowJob job : workflow.getJobs()) {
            if (!job.isValid()) {
                err.println("Job " + job.getJobId() + " is not valid:\n" + job.getValidationResult());
                valid = false;
            }
        }
        if (!valid) return 2;
        String taskId = id + "_" + System.currentTimeMillis();
        if (template != null) writeSubmission(manager, workflow, taskId, args);
        for (int i = 0; i < workflow.getJobs().size(); i++) {
            WorkflowJob job = workflow.getJobs().get(i);
            folders.get(i).mkdirs();
            File script = new File(folders.get(i), job.getJobId() + ".sh");
            Files.writeString(script.toPath(), job.generateBash());
            System.out.println("Running " + job.getJobId() + ": " + script);
            ProcessBuilder pb = new ProcessBuilder("bash", script.getPath()).inheritIO();
            pb.environment().put("task_Id", taskId);
            int rc = pb.start().waitFor();
            // the startup job's lines guard themselves (a file test, mkdir when missing): their status ends nothing
            if (rc != 0 && !(job instanceof WorkflowStartupJob)) {
                err.println("Job " + job.getJobId() + " failed with exit code " + rc);
                return rc;
            }
            System.out.println("Output of " + job.getJobId() + " in " + folders.get(i));
        }
        return 0;
    }

    /** NAME=value sets the job's variable NAME (id or switch); TASK.NAME=value only that task's. */
    public static void setValues(WorkflowJob job, String task, List<String> args) {
        Map<Variable, List<String>> values = new LinkedHashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            Variable var = variable(job, task, arg.substring(0, eq));
            if (var != null) values.computeIfAbsent(var, v -> new ArrayList<>()).add(arg.substring(eq + 1));
        }
        values.forEach(Variable::setValues);
    }

    /** The job's variable that NAME (id or switch; TASK.NAME only in that task) names, or null. */
    static Variable variable(WorkflowJob job, String task, String name) {
        int dot = name.indexOf('.');
        if (dot > 0 && !name.startsWith("-")) {
            if (!name.substring(0, dot).equals(task)) return null;
            name = name.substring(dot + 1);
        }
        return job.getVariable(name) != null ? job.getVariable(name) : job.getVariableByCMDSwitch(name);
    }

    /** The pipeline and the project configuration, where the host's path manager keeps submitted ones. */
    static void writeSubmission(IWorkflowManager manager, Workflow workflow, String taskId, List<String> args) throws IOException {
        var paths = manager.getUserManager().getHostPathManager();
        String home = System.getProperty("user.home");
        WorkflowJob starter = workflow.getJobs().get(0);
        File pipeline = new File(paths.getRemoteUserSubmittedPipelinesFolder(taskId + ".gpiw").replaceFirst("^~", home));
        File config = new File(paths.getRemoteUserSubmittedProjectFolder(
                starter.getVariable(WorkflowStartupJob.PROJECT_NAME).getValues().get(0) + ".config").replaceFirst("^~", home));
        pipeline.getParentFile().mkdirs();
        config.getParentFile().mkdirs();
        StringBuilder b = new StringBuilder("template=" + workflow.getTemplate().getTemplateId() + "\n");
        for (String task : workflow.getTemplate().getTasks()) b.append("task=").append(task).append('\n');
        Files.writeString(pipeline.toPath(), b.toString());
        Files.writeString(config.toPath(), String.join("\n", args) + "\n");
    }
}
