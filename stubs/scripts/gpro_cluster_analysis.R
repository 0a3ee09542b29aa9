#!/usr/bin/env Rscript
# Stand-in tool script: hierarchical clustering and k-means of the numeric table; without a count, the
# cluster method (PAM, silhouette, BIC or affinity propagation) gives it.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--auto_clusters", default = "partitioning"), make_option("--num_clusters", type = "integer"),
  make_option("--hier_metric", default = "manhattan"), make_option("--hier_method", default = "single"),
  make_option("--hier_by", default = "cols"), make_option("--means_correlation", default = "pearson"),
  make_option("--groups", default = ""), make_option("--groups_names", default = "")))
suppressPackageStartupMessages({library(cluster); library(mclust); library(apcluster)})
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
if (o$hier_by == "cols") m <- t(m)
h <- hclust(dist(m, method = o$hier_metric), method = o$hier_method)
ks <- 2:max(2, nrow(m) - 1); set.seed(1)
k <- if (!is.null(o$num_clusters)) o$num_clusters else switch(o$auto_clusters,
  partitioning = ks[which.max(sapply(ks, function(k) pam(m, k)$silinfo$avg.width))],
  silhouette = ks[which.max(sapply(ks, function(k) mean(silhouette(kmeans(m, k, nstart = 5)$cluster, dist(m))[, 3])))],
  # spherical models and at most n/2 clusters, so that a small table is not fitted with one cluster a row
  bayesian = Mclust(m, G = ks[ks <= max(2, nrow(m) / 2)], modelNames = c("EII", "VII"), verbose = FALSE)$G,
  affinity = length(apcluster(negDistMat(r = 2), m)@clusters))
set.seed(1); km <- kmeans(1 - cor(t(m), method = o$means_correlation), k, nstart = 5)
pdf(gpro_out(o, "cluster_dendrogram.pdf")); plot(h, main = paste(o$hier_method, o$hier_metric)); invisible(dev.off())
res <- data.frame(hierarchical = cutree(h, k), kmeans = km$cluster)
groups <- gpro_split(o$groups); labels <- gpro_split(o$groups_names)
if (length(groups) == nrow(m)) { res$group <- groups; if (length(labels)) res$label <- factor(groups, labels = labels) }
gpro_write(res, o, "clusters.csv")
