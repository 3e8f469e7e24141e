(function () {
    var src = "[@1]";
    var images = document.getElementsByTagName('img');
    for (var i = 0; i < images.length; i++) {
        if ((images[i].currentSrc || images[i].src) === src) {
            var rect = images[i].getBoundingClientRect();
            var offScreen = rect.bottom < 0 || rect.right < 0
                || rect.top > window.innerHeight || rect.left > window.innerWidth;
            return JSON.stringify({naturalWidth: images[i].naturalWidth,
                naturalHeight: images[i].naturalHeight, isOffScreen: offScreen});
        }
    }
    return JSON.stringify({});
})();
