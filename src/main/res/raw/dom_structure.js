(function () {
    var maxDepth = 0, maxWidth = 0;
    function walk(node, depth) {
        if (depth > maxDepth) maxDepth = depth;
        var children = node.children || [];
        if (children.length > maxWidth) maxWidth = children.length;
        for (var i = 0; i < children.length; i++) walk(children[i], depth + 1);
    }
    if (document.documentElement) walk(document.documentElement, 1);
    return JSON.stringify({width: {max: maxWidth}, depth: {max: maxDepth}});
})();
