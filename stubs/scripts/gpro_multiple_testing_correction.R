#!/usr/bin/env Rscript
# Stand-in tool script: adjusts the p-values of the group columns by the chosen method.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option(c("-g", "--groups"), default = ""), make_option("--method", default = "FWER")))
d <- gpro_read(o); g <- gpro_split(o$groups); if (!length(g)) g <- names(d)[sapply(d, is.numeric)]
adjust <- function(p) switch(o$method,
  "FWER" = p.adjust(p, "bonferroni"), "FDR-BH" = p.adjust(p, "BH"),
  "FDR-TST" = { q <- 0.05 / 1.05; r <- sum(p.adjust(p, "BH") <= q); m0 <- max(length(p) - r, 1); pmin(1, p.adjust(p, "BH") * m0 / length(p)) },
  "qvalue" = qvalue::qvalue(p, pi0 = if (length(p) < 100) 1 else NULL)$qvalues, stop("unknown method ", o$method))
out <- d; for (c in g) out[[paste0(c, "_adjusted")]] <- adjust(gpro_cols(d, c)[[1]])
write.csv(out, gpro_out(o, "multiple_testing_correction.csv"), row.names = FALSE)
