#!/usr/bin/env Rscript
# Stand-in tool script: hierarchical clustering and k-means of the numeric table.
source(file.path(dirname(sub("--file=", "", grep("--file=", commandArgs(FALSE), value = TRUE)[1])), "gpro_common.R"))
o <- gpro_options(list(make_option("--auto_clusters", default = "partitioning"), make_option("--num_clusters", type = "integer"),
  make_option("--hier_metric", default = "manhattan"), make_option("--hier_method", default = "single"),
  make_option("--hier_by", default = "cols"), make_option("--means_correlation", default = "pearson"),
  make_option("--groups", default = ""), make_option("--groups_names", default = "")))
d <- gpro_read(o); m <- gpro_numeric(d); rownames(m) <- d[[1]]
if (o$hier_by == "cols") m <- t(m)
h <- hclust(dist(m, method = o$hier_metric), method = o$hier_method)
k <- if (is.null(o$num_clusters)) {
  # without a count, take the k of 2..n-1 whose k-means leaves the least within-cluster share
  ks <- 2:max(2, nrow(m) - 1); ks[which.min(sapply(ks, function(k) kmeans(m, k, nstart = 5)$tot.withinss / k))]
} else o$num_clusters
set.seed(1); km <- kmeans(1 - cor(t(m), method = o$means_correlation), k, nstart = 5)
pdf(gpro_out(o, "cluster_dendrogram.pdf")); plot(h, main = paste(o$hier_method, o$hier_metric)); invisible(dev.off())
gpro_write(data.frame(hierarchical = cutree(h, k), kmeans = km$cluster), o, "clusters.csv")
