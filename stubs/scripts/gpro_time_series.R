#!/usr/bin/env Rscript
# Stand-in tool script: a line plot of each numeric column over the time of the first column (dates or numbers).
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--title", default = ""), make_option("--ylabel", default = "")))
d <- gpro_read(o); time <- if (is.numeric(d[[1]])) d[[1]] else as.Date(d[[1]])
d <- d[order(time), ]; time <- sort(time); m <- gpro_numeric(d[-1])
pdf(gpro_out(o, "time_series.pdf"))
plot(range(time), range(m), type = "n", main = o$title, ylab = o$ylabel, xlab = names(d)[1])
for (i in seq_len(ncol(m))) lines(time, m[, i], col = rainbow(ncol(m))[i])
legend("topleft", legend = colnames(m), col = rainbow(ncol(m)), lty = 1); invisible(dev.off())
gpro_write(data.frame(change = colMeans(diff(m))), o, "time_series_mean_change.csv")
