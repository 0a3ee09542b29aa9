#!/usr/bin/env Rscript
# Stand-in tool script: a line plot of each numeric column over the rows.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--title", default = ""), make_option("--ylabel", default = "")))
d <- gpro_read(o); m <- gpro_numeric(d)
pdf(gpro_out(o, "time_series.pdf"))
matplot(m, type = "l", lty = 1, col = rainbow(ncol(m)), main = o$title, ylab = o$ylabel, xlab = names(d)[1])
legend("topleft", legend = colnames(m), col = rainbow(ncol(m)), lty = 1); invisible(dev.off())
gpro_write(data.frame(change = colMeans(diff(m))), o, "time_series_mean_change.csv")
