#!/usr/bin/env Rscript
# Stand-in tool script: Pearson's chi-square test on the table's counts.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options()
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
t <- suppressWarnings(chisq.test(m))
gpro_write(data.frame(statistic = t$statistic, df = t$parameter, p.value = t$p.value), o, "chi_square.csv")
gpro_write(t$expected, o, "chi_square_expected.csv")
