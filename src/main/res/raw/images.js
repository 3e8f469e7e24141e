(function () {
    var list = [];
    var images = document.getElementsByTagName('img');
    for (var i = 0; i < images.length; i++) {
        var rect = images[i].getBoundingClientRect();
        list.push({src: images[i].currentSrc || images[i].src,
            clientRect: {left: rect.left, right: rect.right, top: rect.top, bottom: rect.bottom}});
    }
    return JSON.stringify(list);
})();
