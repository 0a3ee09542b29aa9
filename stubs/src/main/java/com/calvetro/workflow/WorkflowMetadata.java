/* Stand-in for the workflow framework's pipeline metadata. */
package com.calvetro.workflow;

import java.util.ArrayList;
import java.util.List;

public class WorkflowMetadata {
    String desc, name, author, ref;
    final List<String> categories = new ArrayList<>();

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setAuthor(String author) { this.author = author; }
    public void setRef(String ref) { this.ref = ref; }
    public void addCategory(String category) { categories.add(category); }
}
