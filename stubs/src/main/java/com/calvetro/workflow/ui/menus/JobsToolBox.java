/* Stand-in for the workflow framework's toolbox: named menus of jobs. */
package com.calvetro.workflow.ui.menus;

import java.util.ArrayList;
import java.util.List;

public class JobsToolBox {
    String name;
    final List<JobsToolBoxItemList> items = new ArrayList<>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void addItem(JobsToolBoxItemList menu) { items.add(menu); }
    public List<JobsToolBoxItemList> getItems() { return items; }
}
