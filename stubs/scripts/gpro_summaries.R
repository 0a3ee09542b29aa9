#!/usr/bin/env Rscript
# Stand-in tool script: summary statistics of each numeric column, optionally in log scale.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--in_log", default = "no")))
m <- gpro_numeric(gpro_read(o))
if (o$in_log == "10") m <- log10(m) else if (o$in_log == "e") m <- log(m)
s <- t(apply(m, 2, function(x) c(n = sum(!is.na(x)), mean = mean(x, na.rm = TRUE), sd = sd(x, na.rm = TRUE),
  min = min(x, na.rm = TRUE), q1 = quantile(x, .25, na.rm = TRUE, names = FALSE), median = median(x, na.rm = TRUE),
  q3 = quantile(x, .75, na.rm = TRUE, names = FALSE), max = max(x, na.rm = TRUE))))
gpro_write(s, o, "summaries.csv")
