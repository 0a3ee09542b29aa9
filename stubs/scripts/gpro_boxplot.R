#!/usr/bin/env Rscript
# Stand-in tool script: a box plot of each numeric column.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--title", default = "")))
m <- gpro_numeric(gpro_read(o))
pdf(gpro_out(o, "boxplot.pdf")); boxplot(m, main = o$title); invisible(dev.off())
gpro_write(t(apply(m, 2, fivenum)), o, "boxplot_stats.csv")
