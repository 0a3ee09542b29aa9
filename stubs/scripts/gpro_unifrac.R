#!/usr/bin/env Rscript
# Stand-in tool script: UniFrac distances between the samples (rows) of an OTU table on a tree.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--tree"), make_option(c("-g", "--groups"), default = ""), make_option(c("-n", "--groups-names"), default = "")))
suppressPackageStartupMessages({library(ape); library(GUniFrac); library(vegan)})
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
tree <- read.tree(o$tree); bad <- setdiff(colnames(m), tree$tip.label)
if (length(bad)) stop("OTU(s) not in the tree: ", paste(bad, collapse = ", "))
u <- GUniFrac(m, tree, alpha = c(0, 0.5, 1))$unifracs
gpro_write(u[, , "d_UW"], o, "unifrac_unweighted.csv"); gpro_write(u[, , "d_1"], o, "unifrac_weighted.csv")
groups <- gpro_split(o$groups); labels <- gpro_split(o$`groups-names`)
if (length(groups) == nrow(m)) {
  groups <- if (length(labels)) factor(groups, labels = labels) else factor(groups)
  gpro_write(adonis2(as.dist(u[, , "d_UW"]) ~ groups), o, "unifrac_permanova.csv")
}
