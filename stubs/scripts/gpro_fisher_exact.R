#!/usr/bin/env Rscript
# Stand-in tool script: Fisher's exact test on the table's counts.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options()
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
t <- tryCatch(fisher.test(m), error = function(e) { set.seed(1); fisher.test(m, simulate.p.value = TRUE, B = 1e5) })
gpro_write(data.frame(method = gsub("\\s+", " ", t$method), p.value = t$p.value, row.names = "fisher"), o, "fisher_exact.csv")
