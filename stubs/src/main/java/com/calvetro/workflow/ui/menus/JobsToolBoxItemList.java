/* Stand-in for the workflow framework's toolbox menu. */
package com.calvetro.workflow.ui.menus;

import java.util.ArrayList;
import java.util.List;

public class JobsToolBoxItemList {
    final String name;
    final List<JobsToolBoxJobItemTool> items = new ArrayList<>();

    public JobsToolBoxItemList(String name) { this.name = name; }
    public String getName() { return name; }
    public void addItem(JobsToolBoxJobItemTool item) { items.add(item); }
    public List<JobsToolBoxJobItemTool> getItems() { return items; }
}
