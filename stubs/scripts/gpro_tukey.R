#!/usr/bin/env Rscript
# Stand-in tool script: Tukey's honest significant differences of one term's groups for the other term.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--term1"), make_option("--term2"), make_option("--reference_term", default = "1"),
  make_option("--alpha", type = "double", default = 0.05)))
terms <- c(o$term1, o$term2); group <- terms[as.integer(o$reference_term)]; response <- setdiff(terms, group)
s <- gpro_cols(gpro_read(o), terms); s[[group]] <- factor(s[[group]])
fit <- aov(reformulate(sprintf("`%s`", group), sprintf("`%s`", response)), data = s)
t <- as.data.frame(TukeyHSD(fit, conf.level = 1 - o$alpha)[[1]]); t$significant <- t$`p adj` < o$alpha
gpro_write(t, o, "tukey.csv")
