#!/usr/bin/env Rscript
# Stand-in tool script: Fisher's exact test on the table's counts.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options()
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
t <- fisher.test(m)
gpro_write(data.frame(p.value = t$p.value, row.names = "fisher"), o, "fisher_exact.csv")
