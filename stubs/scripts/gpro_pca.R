#!/usr/bin/env Rscript
# Stand-in tool script: principal component analysis by columns or rows, with a plot coloured by group.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option(c("-g", "--groups"), default = ""), make_option(c("-n", "--groups-names"), default = ""),
  make_option(c("-b", "--pca-by"), default = "columns")))
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
if (o$`pca-by` == "columns") m <- t(m)
p <- prcomp(m, scale. = TRUE); groups <- gpro_split(o$groups); labels <- gpro_split(o$`groups-names`)
if (length(groups) == nrow(m)) groups <- if (length(labels)) factor(groups, labels = labels) else factor(groups)
col <- if (length(groups) == nrow(m)) as.integer(groups) else 1
pdf(gpro_out(o, "pca.pdf")); plot(p$x[, 1:2], col = col, pch = 19); text(p$x[, 1:2], rownames(m), pos = 3)
if (length(groups) == nrow(m)) legend("topright", legend = levels(groups), col = seq_along(levels(groups)), pch = 19)
invisible(dev.off())
gpro_write(p$x, o, "pca_scores.csv"); gpro_write(summary(p)$importance, o, "pca_variance.csv")
